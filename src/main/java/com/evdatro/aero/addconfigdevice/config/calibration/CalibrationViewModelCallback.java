/*
 * Routes write results for a CalibrationViewModel into six static handlers. They come in pairs, a
 * success taking a byte array and a failure taking a Throwable, for the calibrateTB600,
 * calibration and reset writes.
 */
package com.evdatro.aero.addconfigdevice.config.calibration;

import kotlin.jvm.functions.Function1;

public final class CalibrationViewModelCallback implements Function1 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final CalibrationViewModel viewModel;

    public CalibrationViewModelCallback(CalibrationViewModel calibrationViewModel, int variant) {
        this.variant = variant;
        this.viewModel = calibrationViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        // Variants 0, 2 and 4 cast value to byte[]; variants 1, 3 and the default cast it to
        // Throwable, so a mismatched value makes the cast throw ClassCastException. Any variant
        // above 4 is handled as 5.
        switch (variant) {
            case 0:
                return CalibrationViewModel.calibrateTB600Written(viewModel, (byte[]) value);
            case 1:
                return CalibrationViewModel.calibrateTB600Failed(viewModel, (Throwable) value);
            case 2:
                return CalibrationViewModel.onCalibrationWritten(viewModel, (byte[]) value);
            case 3:
                return CalibrationViewModel.onCalibrationWriteFailed(viewModel, (Throwable) value);
            case 4:
                return CalibrationViewModel.onResetWritten(viewModel, (byte[]) value);
            default:
                return CalibrationViewModel.onResetWriteFailed(viewModel, (Throwable) value);
        }
    }
}
