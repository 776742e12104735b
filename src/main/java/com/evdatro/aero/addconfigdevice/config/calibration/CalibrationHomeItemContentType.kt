package com.evdatro.aero.addconfigdevice.config.calibration

internal class CalibrationHomeItemContentType(
    private val items: List<CalibrationItemInfo>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // The item is read but no content type is assigned
        items[p1]
        // Returns null for every position; an out-of-range index still throws above.
        return null
    }
}
