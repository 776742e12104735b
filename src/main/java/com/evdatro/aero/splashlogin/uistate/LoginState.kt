/*
 * Pairs a login state code with message, email and password strings, each defaulting empty.
 */
package com.evdatro.aero.splashlogin.uistate

import androidx.annotation.Keep

@Keep
data class LoginState(
    val state: Int,
    val msg:String = "",
    val email:String = "",
    val password:String = ""
)
