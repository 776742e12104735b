/*
 * Requests export of history data with a message that carries only its type, 7 by default.
 */
package com.evdatro.business.config

/**
 * 获取导出历史数据
 */
data class ExportConfig(val type:Int = 7):IConfig() {
    override fun toJson(): String {
        return "{\"type\":$type}"
    }
}
