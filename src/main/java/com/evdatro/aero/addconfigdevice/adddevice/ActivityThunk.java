/*
 * Wraps a no-argument call that reads one of two labels from AddDeviceActivity or creates its view
 * model, picked by the selector.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import kotlin.jvm.functions.Function0;

public final class ActivityThunk implements Function0 {
    public final int selector;
    public final AddDeviceActivity activity;

    public ActivityThunk(AddDeviceActivity addDeviceActivity, int i) {
        this.selector = i;
        this.activity = addDeviceActivity;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 and 1 return labels, and every other value reaches createViewModel, not just
        // 2.
        switch (this.selector) {
            case 0:
                return AddDeviceActivity.getConnectWifiLabel(this.activity);
            case 1:
                return AddDeviceActivity.getUseDeviceMacLabel(this.activity);
            default:
                return AddDeviceActivity.createViewModel(this.activity);
        }
    }
}
