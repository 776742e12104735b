/*
 * Holds BACnet/IP settings with defaults and writes them out through toJson.
 */
package com.evdatro.business.config

import androidx.annotation.Keep

/**
 * bacnet/ip
 */
@Keep
data class BACnetIpConfigInfo(
    val udpPort: String = "47808",
    val deviceNumber: String = "1",
    val type: Int = 4
) : IConfig() {
    override fun toJson(): String {
        // Defaults give {"type":4,"udpPort":47808,"deviceNumber":1}, string fields unquoted.
        return """{"type":$type,"udpPort":$udpPort,"deviceNumber":$deviceNumber}"""
    }
}
