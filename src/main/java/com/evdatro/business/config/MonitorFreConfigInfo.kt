/*
 * Stores the monitoring frequency as a string resource id and converts it to a number only when
 * writing the JSON, which carries type 20 and time.
 */
package com.evdatro.business.config

import com.evdatro.aero.R

/**
 * 监控频率 {"type":20,"time":1}
 */
data class MonitorFreConfigInfo(
    val type: Int = 20,
    val timeRes: Int = R.string.monitoring_freq_1,//1 5 10 15 30 60 120
) : IConfig() {
    /**
     * Maps the chosen resource id to its frequency value; for example monitoring_freq_15 gives 15,
     * and any id outside the seven listed falls back to 1, the same as the default.
     */
    private val time: Int
        get() {
            return when (timeRes) {
                R.string.monitoring_freq_1 -> 1
                R.string.monitoring_freq_5 -> 5
                R.string.monitoring_freq_10 -> 10
                R.string.monitoring_freq_15 -> 15
                R.string.monitoring_freq_30 -> 30
                R.string.monitoring_freq_60 -> 60
                R.string.monitoring_freq_120 -> 120
                else -> 1
            }
        }

    override fun toJson(): String {
        return """{"type":${type},"time":${time}}"""
    }


}
