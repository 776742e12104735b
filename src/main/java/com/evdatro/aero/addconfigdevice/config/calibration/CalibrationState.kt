/*
 * Immutable calibration screen state: the shown page, the item list, the CO2-reset step and
 * progress, a message and a version counter.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import androidx.annotation.Keep

@Keep
data class CalibrationState(
    val page:Int = PAGE_HOME,
    val state: Int = -1,
    val items: List<CalibrationItemInfo> = emptyList(),
    val resetCo2Step: Int = RESET_CO2_ONE,
    val resetProgress: Float = 0f,
    val msg: String = "",
    val version: Long = 0L
) {
    companion object {
        const val PAGE_HOME = 0
        const val PAGE_RESET_CO2 = 1

        /**
         * The resetCo2Step codes start at 10, so they never overlap the page codes 0 and 1.
         */
        const val RESET_CO2_ONE = 10
        const val RESET_CO2_TWO = 11
        const val RESET_CO2_THREE = 12
    }

}
