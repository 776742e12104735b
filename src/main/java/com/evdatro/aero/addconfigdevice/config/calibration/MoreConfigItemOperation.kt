/*
 * Suspend block that maps the option label held in state to a calibration operation and stores it
 * on the item. Only sensitivity calibration is then reported through the click event, with code
 * 13.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import androidx.compose.runtime.MutableState
import com.evdatro.aero.R
import com.evdatro.base.utils.String
import com.evdatro.business.config.CalibrationOpe
import com.evdatro.business.event.ClickEvent
import kotlinx.coroutines.CoroutineScope

internal class MoreConfigItemOperation(
    private val info: CalibrationItemInfo,
    private val clickEvent: ClickEvent,
    private val state: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val operator = state.value
        // Matching compares against resolved resource strings, so a label equal to none of the
        // three falls back to PLUS.
        val operation = when (operator) {
            R.string.factory_reset.String() -> CalibrationOpe.RESET
            R.string.zero_point_calibration.String() -> CalibrationOpe.ZERO
            R.string.sensitivity_calibration.String() -> CalibrationOpe.SENS
            else -> CalibrationOpe.PLUS
        }
        info.operator = operation
        if (operation == CalibrationOpe.SENS) {
            clickEvent.excClick(13 to info)
        }
    }
}
