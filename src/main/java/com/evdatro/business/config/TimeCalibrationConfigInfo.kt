/*
 * Builds a time calibration message carrying the current Unix time.
 */
package com.evdatro.business.config

import androidx.annotation.Keep

/**
 * {"type":19,"timestamp":秒}
 */
@Keep
data class TimeCalibrationConfigInfo(
    val type: Int = 19,
) :
    IConfig() {
    /**
     * The time is read anew on each call, in whole seconds, so 1500 ms becomes 1.
     */
    override fun toJson() =
        """{"type":$type,"timestamp":${System.currentTimeMillis() / 1000L}}"""

}
