/*
 * Function0 holding one untyped object whose expected type depends on mode. For mode 0 it must be
 * a Function0, passed to invokeCallback; otherwise it must be a SplashLoginActivity, passed to
 * createViewModel. A mismatch throws ClassCastException only when invoked.
 */
package com.evdatro.aero.splashlogin;

import kotlin.jvm.functions.Function0;

public final class SplashLoginOwnerProvider implements Function0 {
    public final int mode;
    public final Object this$0;

    public SplashLoginOwnerProvider(Object obj, int i) {
        this.mode = i;
        this.this$0 = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ResetPasswordWidgetKt.invokeCallback((Function0) this.this$0);
            default:
                return SplashLoginActivity.createViewModel((SplashLoginActivity) this.this$0);
        }
    }
}
