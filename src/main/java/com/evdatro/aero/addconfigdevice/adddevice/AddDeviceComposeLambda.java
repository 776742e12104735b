/*
 * Routes a Compose (Composer, Integer) callback to one of the activity's step or content
 * functions, passing the captured AddDeviceActivity each time.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class AddDeviceComposeLambda implements Function2 {
    public final int selector;
    public final AddDeviceActivity activity;

    public AddDeviceComposeLambda(AddDeviceActivity addDeviceActivity, int i) {
        this.selector = i;
        this.activity = addDeviceActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // 0 is the first step, 1 the second and 2 the content provider; any other selector,
        // including a negative one, shows the Wi-Fi third step.
        switch (this.selector) {
            case 0:
                return AddDeviceActivity.invokeFirstStep(this.activity, (Composer) obj, (Integer) obj2);
            case 1:
                return AddDeviceActivity.invokeSecondStep(this.activity, (Composer) obj, (Integer) obj2);
            case 2:
                return AddDeviceActivity.invokeProvideContent(this.activity, (Composer) obj, (Integer) obj2);
            default:
                return AddDeviceActivity.invokeThirdStepWifi(this.activity, (Composer) obj, (Integer) obj2);
        }
    }
}
