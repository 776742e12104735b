/*
 * Builds Wi-Fi credentials JSON, passing ssid and pwd through esc first.
 */
package com.evdatro.business.config

data class WifiConfig(val ssid: String, val pwd: String, val type: Int = 0) : IConfig() {
    override fun toJson(): String {
        return "{\"type\":${type},\"name\":\"${esc(ssid)}\",\"pwd\":\"${esc(pwd)}\"}"
    }
}
