/*
 * Function1 that takes a String and passes it with one stored MutableState to
 * ResetPasswordWidgetKt: mode 0 calls updateConfirmPasswordText, and any other mode calls
 * updateNewPasswordText.
 */
package com.evdatro.aero.splashlogin;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class ResetPasswordStateLambda implements Function1 {
    public final int mode;
    public final MutableState $newPasswordText$delegate;

    public ResetPasswordStateLambda(MutableState mutableState, int i) {
        this.mode = i;
        this.$newPasswordText$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Both branches use the same state object, so the caller that built this instance
                // decides which text it holds.
                return ResetPasswordWidgetKt.updateConfirmPasswordText(this.$newPasswordText$delegate, (String) obj);
            default:
                return ResetPasswordWidgetKt.updateNewPasswordText(this.$newPasswordText$delegate, (String) obj);
        }
    }
}
