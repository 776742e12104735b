/*
 * Forwards a Compose callback to the device page or the device third step of AddDeviceActivity,
 * along with a captured State.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

public final class AddDeviceStateComposeLambda implements Function2 {
    public final int selector;
    public final AddDeviceActivity activity;
    /**
     * Captured once and handed unchanged to the chosen function on every invoke.
     */
    public final State state;

    public AddDeviceStateComposeLambda(AddDeviceActivity addDeviceActivity, State state, int i) {
        this.selector = i;
        this.activity = addDeviceActivity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 selects the device page; all other selectors reach the device third step.
        switch (this.selector) {
            case 0:
                return AddDeviceActivity.invokeDevicePage(this.activity, this.state, (Composer) obj, (Integer) obj2);
            default:
                return AddDeviceActivity.invokeThirdStepDevice(this.activity, this.state, (Composer) obj, (Integer) obj2);
        }
    }
}
