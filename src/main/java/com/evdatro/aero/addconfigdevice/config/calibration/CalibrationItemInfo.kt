/*
 * Holds one calibration entry: string resource ids for its labels, a type code, and an operator
 * and value that can change after construction.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import com.evdatro.business.config.CalibrationOpe

@Stable
@Keep
data class CalibrationItemInfo(
    @StringRes val name: Int,
    @StringRes val configName: Int,
    var operator: CalibrationOpe = CalibrationOpe.PLUS,
    val type: Int = TYPE_NORMAL,
    var value: Float = 0.0f
) {
    companion object {

        /**
         * The type field takes one of these two codes, with TYPE_NORMAL as the default.
         */
        const val TYPE_NORMAL = 0

        const val TYPE_TB600 = 1
    }
}
