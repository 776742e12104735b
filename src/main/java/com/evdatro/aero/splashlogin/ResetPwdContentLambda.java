/*
 * Function2 that recomposes one of two reset-password views. It passes the stored ResetPwdState
 * and $$changed value, with the incoming Composer and int, to recomposeSendEmailResetPasswordView
 * for mode 0 and to recomposeUpdatePasswordView otherwise.
 */
package com.evdatro.aero.splashlogin;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.splashlogin.uistate.ResetPwdState;

import kotlin.jvm.functions.Function2;

public final class ResetPwdContentLambda implements Function2 {
    public final int mode;
    public final ResetPwdState $uiState$inlined;
    public final int $$changed$inlined;

    /**
     * The last int is the mode and the middle int is $$changed, so (state, 3, 0) gives mode 0 with
     * $$changed 3.
     */
    public ResetPwdContentLambda(ResetPwdState resetPwdState, int i, int i2) {
        this.mode = i2;
        this.$uiState$inlined = resetPwdState;
        this.$$changed$inlined = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ResetPasswordWidgetKt.recomposeSendEmailResetPasswordView(this.$uiState$inlined, this.$$changed$inlined, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ResetPasswordWidgetKt.recomposeUpdatePasswordView(this.$uiState$inlined, this.$$changed$inlined, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
