/*
 * Function1 that forwards its argument, with the stored SplashLoginViewModel and two MutableState
 * objects, to a ResetPasswordWidgetKt handler. Mode 0 treats the argument as a Pair for
 * handleConfirmEvent, and any other mode treats it as a String for handleOldPasswordChanged.
 */
package com.evdatro.aero.splashlogin;

import androidx.compose.runtime.MutableState;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ResetPasswordPairLambda implements Function1 {
    public final int mode;
    public final SplashLoginViewModel $viewModel;
    public final MutableState $newPasswordErrorText$delegate;
    public final MutableState $confirmPasswordErrorText$delegate;

    /**
     * Both states reach the handler in constructor order, new-password state first, whichever
     * branch runs.
     */
    public ResetPasswordPairLambda(SplashLoginViewModel splashLoginViewModel, MutableState mutableState, MutableState mutableState2, int i) {
        this.mode = i;
        this.$viewModel = splashLoginViewModel;
        this.$newPasswordErrorText$delegate = mutableState;
        this.$confirmPasswordErrorText$delegate = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                MutableState mutableState = this.$confirmPasswordErrorText$delegate;
                // The argument type depends on mode; a mismatch, such as a String reaching mode 0,
                // throws ClassCastException before the handler runs.
                return ResetPasswordWidgetKt.handleConfirmEvent(this.$viewModel, this.$newPasswordErrorText$delegate, mutableState, (Pair) obj);
            default:
                MutableState mutableState2 = this.$confirmPasswordErrorText$delegate;
                return ResetPasswordWidgetKt.handleOldPasswordChanged(this.$viewModel, this.$newPasswordErrorText$delegate, mutableState2, (String) obj);
        }
    }
}
