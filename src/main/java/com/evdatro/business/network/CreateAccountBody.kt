/*
 * Email and password request body; @Keep preserves it through code shrinking.
 */
package com.evdatro.business.network

import androidx.annotation.Keep

@Keep
data class CreateAccountBody(
    val password: String = "",
    val email: String,
    val newPassWord: String
)
