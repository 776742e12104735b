/*
 * Holds static IP settings for JSON output; unlike the other configs, type has no default, so
 * every caller must pass it.
 */
package com.evdatro.business.config

import androidx.annotation.Keep

/**
 * 静态ip 配置
 */
@Keep
data class StaticIpConfigInfo(
    val type: Int,
    val ip: String = "",
    val netmask: String = "",
    val gateway: String = "",
    val dns: String = "",
) : IConfig() {
    override fun toJson(): String {
        // The four address fields are quoted and inserted exactly as stored.
        return """{"type":${type},"ip":"${ip}","netmask":"${netmask}","gateway":"${gateway}","dns":"${dns}"}"""
    }

}
