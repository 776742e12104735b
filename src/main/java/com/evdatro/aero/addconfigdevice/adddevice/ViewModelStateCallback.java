/*
 * Passes an incoming value to a handler together with the captured view model and two MutableState
 * values. Selector 0 sends a Pair to the Wi-Fi guide second step, 1 sends a Pair to the scan
 * screen, and any other value sends a String as scan input.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import androidx.compose.runtime.MutableState;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ViewModelStateCallback implements Function1 {
    public final int selector;
    public final MutableState secondState;
    public final AddDeviceViewModel viewModel;
    public final MutableState state;

    /**
     * state and secondState keep this order in every handler call, so swapping the two constructor
     * arguments swaps them in the handlers.
     */
    public ViewModelStateCallback(AddDeviceViewModel addDeviceViewModel, MutableState mutableState, MutableState mutableState2, int i) {
        this.selector = i;
        this.viewModel = addDeviceViewModel;
        this.state = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return ConnectWifiGuideViewKt.onSecondStepEvent(this.viewModel, this.state, this.secondState, (Pair) obj);
            case 1:
                return ScanConfigViewKt.onScanEvent(this.viewModel, this.state, this.secondState, (Pair) obj);
            default:
                return ScanConfigViewKt.onScanInput(this.viewModel, this.state, this.secondState, (String) obj);
        }
    }
}
