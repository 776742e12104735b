/*
 * Converts quotes, parses integers with -1 as the failure value, and normalises and checks MAC
 * addresses.
 */
package com.evdatro.base.utils

fun String.getJson(): String {
    return replace("\'","\"")
}

fun ByteArray.getString(): String = String(this)

fun String?.intId(): Int {
    if (this.isNullOrEmpty()) {
        return -1
    }
    return this.toIntOrNull() ?: -1
}

fun String?.getSaveMac(): String {
    return if (this.isNullOrEmpty()) ""
    else replace(":", "").lowercase()
}


fun String?.macAvailable(): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    // Each separator is optional and may differ, so "AA:bb-cc0011:22" matches.
    val macPattern = "^([0-9A-Fa-f]{2}[:-]?){5}[0-9A-Fa-f]{2}$"
    val regex = Regex(macPattern)
    return regex.matches(this)
}
