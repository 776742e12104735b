/*
 * Defers a call on the captured AddDeviceViewModel until invoked. The call loads device types,
 * starts a device scan, reads the default add method or supported models, or builds the first or
 * second Wi-Fi reminder content.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import kotlin.jvm.functions.Function0;

public final class ViewModelThunk implements Function0 {
    public final int selector;
    public final AddDeviceViewModel viewModel;

    public ViewModelThunk(AddDeviceViewModel addDeviceViewModel, int i) {
        this.selector = i;
        this.viewModel = addDeviceViewModel;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 3 call statics on the view model class. Selector 4 builds the first Wi-Fi
        // reminder, and any value beyond 4, or a negative one, builds the second.
        switch (this.selector) {
            case 0:
                return AddDeviceViewModel.loadDeviceTypes(this.viewModel);
            case 1:
                return AddDeviceViewModel.startDeviceScan(this.viewModel);
            case 2:
                return AddDeviceViewModel.getDefaultAddMethod(this.viewModel);
            case 3:
                return AddDeviceViewModel.getSupportedModels(this.viewModel);
            case 4:
                return ConnectWifiGuideViewKt.getConnectWifiFirstRemindContent(this.viewModel);
            default:
                return ConnectWifiGuideViewKt.getConnectWifiSecondRemindContent(this.viewModel);
        }
    }
}
