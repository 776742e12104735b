/*
 * Function1 that casts its argument to Pair and forwards it with the stored SplashLoginViewModel
 * to a form handler. Mode 0 calls handleCreateEvent, 1 handleLoginEvent, 2 handleSendEmailEvent,
 * and any other value handleBackEvent.
 */
package com.evdatro.aero.splashlogin;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class SplashLoginPairLambda implements Function1 {
    public final int mode;
    public final SplashLoginViewModel $viewModel;

    public SplashLoginPairLambda(SplashLoginViewModel splashLoginViewModel, int i) {
        this.mode = i;
        this.$viewModel = splashLoginViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return CreateAccountWidgetKt.handleCreateEvent(this.$viewModel, (Pair) obj);
            case 1:
                return LoginWidgetKt.handleLoginEvent(this.$viewModel, (Pair) obj);
            case 2:
                return ResetPasswordWidgetKt.handleSendEmailEvent(this.$viewModel, (Pair) obj);
            // The default covers every unmatched mode, so an out-of-range value such as 7 still
            // runs the back handler.
            default:
                return ResetPasswordWidgetKt.handleBackEvent(this.$viewModel, (Pair) obj);
        }
    }
}
