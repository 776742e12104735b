/*
 * Lets a DeviceDataViewModel build its helpers lazily through Function0. Each invoke calls one
 * static factory with the captured view model: the handler, data observer, device observer or
 * refresh task for variants 0 to 3, and the polling task for any other value. Repeated invokes
 * repeat the factory call, since this class keeps no result.
 */
package com.evdatro.aero.devicedata;

import kotlin.jvm.functions.Function0;

public final class DeviceDataViewModelAction implements Function0 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final DeviceDataViewModel viewModel;

    public DeviceDataViewModelAction(DeviceDataViewModel deviceDataViewModel, int variant) {
        this.variant = variant;
        this.viewModel = deviceDataViewModel;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return DeviceDataViewModel.createHandler(viewModel);
            case 1:
                return DeviceDataViewModel.createDataObserver(viewModel);
            case 2:
                return DeviceDataViewModel.createDeviceObserver(viewModel);
            case 3:
                return DeviceDataViewModel.createRefreshTask(viewModel);
            default:
                return DeviceDataViewModel.createPollingTask(viewModel);
        }
    }
}
