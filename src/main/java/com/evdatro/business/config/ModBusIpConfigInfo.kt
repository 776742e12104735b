/*
 * Holds a Modbus IP port and device id and writes them as JSON, with type 2 by default.
 */
package com.evdatro.business.config

data class ModBusIpConfigInfo(
    val port: String = "",
    val deviceId: String = "",
    val type: Int = 2,
) :
    IConfig() {
    override fun toJson(): String {
        // port and deviceId are inserted without quotes.
        return """{"type":${type},"port":${port},"deviceId":${deviceId}}"""
    }
}
