/*
 * Adapts three static recomposition bodies on CalibrationActivity to the two-argument Function2
 * interface, so one class can stand in for any of them. The constructor captures the activity and
 * a flags int. invoke casts its arguments to a Composer and an Integer and forwards them, together
 * with the captured values, to the body that variant picks.
 */
package com.evdatro.aero.addconfigdevice.config.calibration;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class CalibrationActivityComposable implements Function2 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final CalibrationActivity activity;
    public final int changedFlags;

    public CalibrationActivityComposable(CalibrationActivity calibrationActivity, int changed, int variant) {
        this.variant = variant;
        this.activity = calibrationActivity;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) changedObject;
        // Variants 0 and 1 pick the content and the list. Every other value, not only 2, falls
        // through to the title bar.
        switch (variant) {
            case 0:
                return CalibrationActivity.recomposeContent(activity, changedFlags, composer, intValue);
            case 1:
                return CalibrationActivity.recomposeCalibrationList(activity, changedFlags, composer, intValue);
            default:
                return CalibrationActivity.recomposeTitleBar(activity, changedFlags, composer, intValue);
        }
    }
}
