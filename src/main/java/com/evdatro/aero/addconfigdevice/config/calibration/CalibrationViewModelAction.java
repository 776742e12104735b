/*
 * Defers building item lists on a CalibrationViewModel until invoke is called. Variant 0 returns
 * the result of buildConfigItems and any other variant returns buildCalibrationItems, both given
 * the view model the constructor captured.
 */
package com.evdatro.aero.addconfigdevice.config.calibration;

import kotlin.jvm.functions.Function0;

public final class CalibrationViewModelAction implements Function0 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final CalibrationViewModel viewModel;

    public CalibrationViewModelAction(CalibrationViewModel calibrationViewModel, int variant) {
        this.variant = variant;
        this.viewModel = calibrationViewModel;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return CalibrationViewModel.buildConfigItems(viewModel);
            default:
                return CalibrationViewModel.buildCalibrationItems(viewModel);
        }
    }
}
