/*
 * Holds the signed-in user's tokens and profile fields as one immutable record; @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.evdatro.business.user

import androidx.annotation.Keep

@Keep
data class UserInfo(
    val accessToken: String,
    val account: String?,
    val avatar: String,
    val email: String,
    val expiresIn: String?,
    val loginPhone: String?,
    val nickName: String?,
    val pwdFlag: Boolean,
    val realName: String,
    val refreshToken: String,
    val roleIds: String?,
    val userId: Int,
    val userName: String
)
