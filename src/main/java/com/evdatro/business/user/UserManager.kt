/*
 * Holds the current user in one process-wide object, so being logged in just means a user is
 * stored.
 */
package com.evdatro.business.user

object UserManager {
    var userInfo: UserInfo? = null;

    fun isLogin(): Boolean {
        return userInfo != null;
    }

    fun setUerInfo(info: UserInfo?) {
        userInfo = info;
    }
}
