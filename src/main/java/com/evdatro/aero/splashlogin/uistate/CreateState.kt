/*
 * Holds an integer creation state code with an optional message, empty by default.
 */
package com.evdatro.aero.splashlogin.uistate

import androidx.annotation.Keep

@Keep
data class CreateState(
    val state: Int,
    val msg:String = ""
)
