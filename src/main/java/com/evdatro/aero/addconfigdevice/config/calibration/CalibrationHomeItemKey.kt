/*
 * Key provider for a lazy list that passes each index and its item to the supplied key function.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

internal class CalibrationHomeItemKey(
    private val key: (index: Int, Any) -> Any,
    private val items: List<CalibrationItemInfo>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
