/*
 * Function0 holding a SplashLoginViewModel; invoking it returns
 * ResetPasswordWidgetKt.openResetPasswordPage for mode 0, or SplashLoginViewModel.loginFlowOf for
 * any other mode, each given the stored view model.
 */
package com.evdatro.aero.splashlogin;

import kotlin.jvm.functions.Function0;

public final class SplashLoginViewModelProvider implements Function0 {
    public final int mode;
    public final SplashLoginViewModel $viewModel;

    public SplashLoginViewModelProvider(SplashLoginViewModel splashLoginViewModel, int i) {
        this.mode = i;
        this.$viewModel = splashLoginViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ResetPasswordWidgetKt.openResetPasswordPage(this.$viewModel);
            default:
                return SplashLoginViewModel.loginFlowOf(this.$viewModel);
        }
    }
}
