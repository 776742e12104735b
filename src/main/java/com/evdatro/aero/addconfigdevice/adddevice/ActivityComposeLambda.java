/*
 * Adapts a two-argument Compose callback into a call on one of four static AddDeviceActivity
 * content functions, chosen by a fixed selector and given the captured activity and changed flags.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ActivityComposeLambda implements Function2 {
    /**
     * Fixed at construction: 0 provides the view model and shows content, 1 shows content from
     * main, 2 restarts, and any other value falls through to the retry function.
     */
    public final int selector;
    public final AddDeviceActivity activity;
    public final int changedFlags;

    /**
     * The second int is the changed flags and the third is the selector, so (activity, 5, 2) calls
     * the restart function with flags 5.
     */
    public ActivityComposeLambda(AddDeviceActivity addDeviceActivity, int i, int i2) {
        this.selector = i2;
        this.activity = addDeviceActivity;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer, or the cast throws ClassCastException.
        switch (this.selector) {
            case 0:
                return AddDeviceActivity.invokeProvideViewModelAndShowContent(this.activity, this.changedFlags, (Composer) obj, (Integer) obj2);
            case 1:
                return AddDeviceActivity.invokeShowContentFromMain(this.activity, this.changedFlags, (Composer) obj, (Integer) obj2);
            case 2:
                return AddDeviceActivity.invokeShowContentRestart(this.activity, this.changedFlags, (Composer) obj, (Integer) obj2);
            default:
                return AddDeviceActivity.invokeShowContentRetry(this.activity, this.changedFlags, (Composer) obj, (Integer) obj2);
        }
    }
}
