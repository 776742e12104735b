/*
 * Parses a device reply into code, type and msg with Gson; configSuccess treats only code 1 as
 * success, and parse errors are not caught.
 */
package com.evdatro.business.config

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class ConfigResult(
    val code:Int,
    val type:Int,
    val msg:String?) {

    companion object {
        const val SUCCESS = 1
        fun getResultInfo(content: String): ConfigResult {
            val loadInfo = Gson().fromJson(content, ConfigResult::class.java)
            return loadInfo
        }
    }

    fun configSuccess():Boolean{
        return code == SUCCESS
    }




}
