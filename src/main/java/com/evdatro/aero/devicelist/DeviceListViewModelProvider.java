/*
 * Function0 adapter that holds a DeviceListViewModel and on invoke returns
 * DeviceListViewModel.onPrimaryAction for mode 0, or onSecondaryAction for any other mode.
 */
package com.evdatro.aero.devicelist;

import kotlin.jvm.functions.Function0;

public final class DeviceListViewModelProvider implements Function0 {
    public final int mode;
    public final DeviceListViewModel $viewModel;

    public DeviceListViewModelProvider(DeviceListViewModel deviceListViewModel, int i) {
        this.mode = i;
        this.$viewModel = deviceListViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return DeviceListViewModel.onPrimaryAction(this.$viewModel);
            // Every mode other than 0, including negative values, lands here.
            default:
                return DeviceListViewModel.onSecondaryAction(this.$viewModel);
        }
    }
}
