/*
 * Function0 that carries one MutableState and, when invoked, passes it to one of seven static
 * helpers in the reset-password, create-account and login widget files. Mode 0 selects
 * getConfirmPasswordValue and modes 1 to 5 select the visibility toggles in order. Any other
 * value, such as 6 or -1, runs toggleOldPasswordVisible.
 */
package com.evdatro.aero.splashlogin;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class MutableStateProvider implements Function0 {
    public final int mode;
    /**
     * Whatever its name, this single state object is what every branch receives, so for modes 1
     * and up it is whichever visibility state the caller supplied.
     */
    public final MutableState $confirmPasswordErrorText$delegate;

    public MutableStateProvider(MutableState mutableState, int i) {
        this.mode = i;
        this.$confirmPasswordErrorText$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ResetPasswordWidgetKt$UpdatePasswordView$1$1.getConfirmPasswordValue(this.$confirmPasswordErrorText$delegate);
            case 1:
                return CreateAccountWidgetKt.togglePasswordVisibility(this.$confirmPasswordErrorText$delegate);
            case 2:
                return CreateAccountWidgetKt.toggleConfirmPasswordVisibility(this.$confirmPasswordErrorText$delegate);
            case 3:
                return LoginWidgetKt.togglePasswordVisibility(this.$confirmPasswordErrorText$delegate);
            case 4:
                return ResetPasswordWidgetKt.toggleNewPasswordVisible(this.$confirmPasswordErrorText$delegate);
            case 5:
                return ResetPasswordWidgetKt.toggleConfirmPasswordVisible(this.$confirmPasswordErrorText$delegate);
            default:
                return ResetPasswordWidgetKt.toggleOldPasswordVisible(this.$confirmPasswordErrorText$delegate);
        }
    }
}
