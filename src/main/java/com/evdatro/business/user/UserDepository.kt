/*
 * Wraps UserApi calls for login, sign-up, password change, the reset email and the preference
 * fetch. Each suspend method packs headers with ParamsPacker, builds a body and awaits the call
 * via suspendRequest, returning its BaseData wrapper.
 */
package com.evdatro.business.user

import com.evdatro.base.network.HttpEngin
import com.evdatro.base.network.ParamsPacker
import com.evdatro.business.network.BaseData
import com.evdatro.business.network.CreateAccountBody
import com.evdatro.business.network.api.UserApi
import com.evdatro.business.network.requestbody.UserRequestBody
import com.evdatro.business.network.suspendRequest
import java.util.TimeZone

class UserDepository {

    /**
     * Built by HttpEngin on the first request, then shared by every method.
     */
    private val service: UserApi by lazy { HttpEngin.createApi(UserApi::class.java) }

    /**
     * Login is the only call here that adds a Content-Auth header, taken from auth.
     */
    suspend fun login(email: String, password: String, auth: String): BaseData<List<UserInfo>> {
        val params = ParamsPacker()
            .addParams("Content-Auth", auth)
            .addParams("Content-Type", "application/json")
            .pack()
        // Sends the device's default time zone id, such as "Europe/Berlin", with the credentials.
        val body = UserRequestBody(email, password, TimeZone.getDefault().id)
        return service.login(params, body).suspendRequest()
    }

    suspend fun createAccount(email: String, password: String): BaseData<Any> {
        val params = ParamsPacker()
            .addParams("Content-Type", "application/json")
            .pack()
        // The password fills both the first and third slots, while resetPassword puts the old and
        // new passwords there.
        val body = CreateAccountBody(password, email, password)
        return service.createAccount(params, body).suspendRequest()
    }

    suspend fun resetPassword(email: String, oldPwd: String, newPwd: String): BaseData<Any> {
        val params = ParamsPacker()
            .addParams("Content-Type", "application/json")
            .pack()
        val body = CreateAccountBody(oldPwd, email, newPwd)
        return service.updatePassword(params, body).suspendRequest()
    }

    suspend fun sendResetPwdEmail(email: String): BaseData<Any> {
        return service.sendResetPwdEmail(CreateAccountBody("", email, "")).suspendRequest()
    }

    suspend fun getUserPreference(): BaseData<List<ConfigInfo>> {
        val params = ParamsPacker().pack()
        return service.getUserPreference(params).suspendRequest()
    }
}
