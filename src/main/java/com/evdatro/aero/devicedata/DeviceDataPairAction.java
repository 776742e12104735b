/*
 * Adapts a DeviceDataViewModel into a Function1 over kotlin Pair values. Variant 0 passes the pair
 * to onUpdateSuccess and any other variant passes it to onUpdateFailure, so one class supplies
 * both outcomes of an update.
 */
package com.evdatro.aero.devicedata;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class DeviceDataPairAction implements Function1 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final DeviceDataViewModel viewModel;

    public DeviceDataPairAction(DeviceDataViewModel deviceDataViewModel, int variant) {
        this.variant = variant;
        this.viewModel = deviceDataViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0:
                return DeviceDataViewModel.onUpdateSuccess(viewModel, (Pair) value);
            default:
                return DeviceDataViewModel.onUpdateFailure(viewModel, (Pair) value);
        }
    }
}
