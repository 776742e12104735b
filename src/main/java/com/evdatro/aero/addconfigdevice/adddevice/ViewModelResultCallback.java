/*
 * Routes a one-argument result to AddDeviceViewModel. Selector 0 handles an add-method Pair
 * through the activity. Selectors 1 and 3 receive written command bytes and 2 and 4 receive a
 * Throwable, giving success and error callbacks for a first and a second command. Any value above
 * 4 acts as the second error callback.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ViewModelResultCallback implements Function1 {
    public final int selector;
    public final AddDeviceViewModel viewModel;

    public ViewModelResultCallback(AddDeviceViewModel addDeviceViewModel, int i) {
        this.selector = i;
        this.viewModel = addDeviceViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return AddDeviceActivity.handleAddMethodEvent(this.viewModel, (Pair) obj);
            case 1:
                return AddDeviceViewModel.onCommandWritten(this.viewModel, (byte[]) obj);
            case 2:
                return AddDeviceViewModel.onCommandError(this.viewModel, (Throwable) obj);
            case 3:
                return AddDeviceViewModel.onSecondCommandWritten(this.viewModel, (byte[]) obj);
            default:
                return AddDeviceViewModel.onSecondCommandError(this.viewModel, (Throwable) obj);
        }
    }
}
