/*
 * Packages a calibration item's position, info and click handler so that either the item body or
 * the item-row body in CalibrationViewKt can be run later through Function2. Both branches cast
 * the arguments the same way. Each forwards the captured position, info, click event and flags,
 * then the Composer and the call-time int.
 */
package com.evdatro.aero.addconfigdevice.config.calibration;

import androidx.compose.runtime.Composer;

import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function2;

public final class CalibrationItemClickComposable implements Function2 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final int position;
    public final CalibrationItemInfo calibrationItemInfo;
    public final ClickEvent clickEvent;
    public final int changedFlags;

    public CalibrationItemClickComposable(int position, CalibrationItemInfo calibrationItemInfo, ClickEvent clickEvent, int changed, int variant) {
        this.variant = variant;
        this.position = position;
        this.calibrationItemInfo = calibrationItemInfo;
        this.clickEvent = clickEvent;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Only 0 selects the item body; any other variant, including negative values, renders the
        // row.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerObject;
                    // Unboxing throws NullPointerException if changedObject is null, and the cast
                    // throws ClassCastException for a non-Integer.
                    int intValue = (Integer) changedObject;
                    return CalibrationViewKt.recomposeCalibrationItem(position, calibrationItemInfo, clickEvent, changedFlags, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return CalibrationViewKt.recomposeCalibrationItemRow(position, calibrationItemInfo, clickEvent, changedFlags, composer, intValue);
                }
        }
    }
}
