/*
 * Function2 that forwards a Composer and an int, with the stored SplashLoginActivity and $changed,
 * to one of three static SplashLoginActivity update methods. Mode 0 calls
 * updateProvideViewModelAndShowContent, mode 1 calls updateSplashView, and any other value calls
 * updateShowContent.
 */
package com.evdatro.aero.splashlogin;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SplashLoginContentLambda implements Function2 {
    public final int mode;
    public final SplashLoginActivity this$0;
    public final int $changed;

    /**
     * The trailing int is the mode and the middle int is $changed, the same order as
     * DeviceListContentLambda.
     */
    public SplashLoginContentLambda(SplashLoginActivity splashLoginActivity, int i, int i2) {
        this.mode = i2;
        this.this$0 = splashLoginActivity;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return SplashLoginActivity.updateProvideViewModelAndShowContent(this.this$0, this.$changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return SplashLoginActivity.updateSplashView(this.this$0, this.$changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return SplashLoginActivity.updateShowContent(this.this$0, this.$changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
