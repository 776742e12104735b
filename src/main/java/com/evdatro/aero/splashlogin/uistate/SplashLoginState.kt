/*
 * Bundles an overall state code with the login, create and reset-password sub-states.
 */
package com.evdatro.aero.splashlogin.uistate

data class SplashLoginState(
    val state: Int,
    val loginState: LoginState,
    val createState: CreateState,
    val resetPwdState: com.evdatro.aero.splashlogin.uistate.ResetPwdState
) {
    companion object
}
