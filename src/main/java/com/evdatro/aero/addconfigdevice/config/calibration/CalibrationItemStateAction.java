/*
 * Binds a MutableState and a CalibrationItemInfo into a no-argument Function0 that runs one of two
 * CalibrationViewKt handlers for that item. Variant 0 calls selectCalibrationItem and every other
 * value calls toggleCalibrationItem, and each receives the same state and item captured at
 * construction.
 */
package com.evdatro.aero.addconfigdevice.config.calibration;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class CalibrationItemStateAction implements Function0 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final MutableState mutableState;
    public final CalibrationItemInfo calibrationItemInfo;

    public CalibrationItemStateAction(MutableState mutableState, CalibrationItemInfo calibrationItemInfo, int variant) {
        this.variant = variant;
        this.mutableState = mutableState;
        this.calibrationItemInfo = calibrationItemInfo;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return CalibrationViewKt.selectCalibrationItem(mutableState, calibrationItemInfo);
            default:
                return CalibrationViewKt.toggleCalibrationItem(mutableState, calibrationItemInfo);
        }
    }
}
