/*
 * Email, password and time zone sent together; every field has no default.
 */
package com.evdatro.business.network.requestbody

import androidx.annotation.Keep

@Keep
data class UserRequestBody(
    val email: String,
    val password: String,
    val timeZone: String,
)
