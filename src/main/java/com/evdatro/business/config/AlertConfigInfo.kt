/*
 * Alert condition config that serializes its type and its resolved name and value as a JSON
 * object.
 */
package com.evdatro.business.config

import androidx.annotation.Keep

@Keep
data class AlertConfigInfo(
    val conditionName: Int,
    val value: Int,
    val type: Int = 9
) : IConfig() {


    /**
     * Zero or negative num gives "<=" (getExpr(0) is "<="), and positive num gives ">=".
     */
    fun getExpr(num: Int): String {
        return if (num <= 0) {
            "<="
        } else {
            ">="
        }
    }

    fun getNameAndValue(): Triple<String, Int, String> {
        return AlertConfigUtils.getNameAndValue(conditionName, value)
    }

    override fun toJson(): String {
        val (name, value) = getNameAndValue()
        // "v" is the triple's second element, which shadows the value field.
        return """{"type":$type,"k":"$name","v":$value}"""
    }
}
