/*
 * Describes one stored setting: its key, declared type, default text and resource id.
 */
package com.evdatro.base.mmkv

interface MMkvFiled {
    val defaultValue: String
    val valueType: Class<*>
    val value: String
    val id: Int
}
