/*
 * Holds Modbus RTU settings in which parity and rate are stored as string resource ids and are
 * only turned into text when toJson runs.
 */
package com.evdatro.business.config

import com.evdatro.aero.R
import com.evdatro.base.utils.String

data class ModBusRTUConfigInfo(
    val deviceId: String = "",
    val parity: Int = R.string.none,
    val rate: Int = R.string.rate_38400,
    val type: Int = 3,
) :
    IConfig() {
    override fun toJson(): String {
        val cparity = parity.String()
        val crate = rate.String()
        // Only parity is quoted here, while rate and deviceId go in bare.
        return """{"type":${type},"parity":"${cparity}","deviceId":${deviceId},"rate":${crate}}"""
    }
}
