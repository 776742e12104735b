/*
 * Declares user account endpoints as Retrofit POST calls returning BaseData; all but
 * sendResetPwdEmail take a caller-supplied header map.
 */
package com.evdatro.business.network.api

import com.evdatro.base.network.UrlHostAnnotation
import com.evdatro.business.network.BaseData
import com.evdatro.business.network.CreateAccountBody
import com.evdatro.business.network.requestbody.UserRequestBody
import com.evdatro.business.user.ConfigInfo
import com.evdatro.business.user.UserInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

@UrlHostAnnotation(hostAddress = "https://app.example/server/api/")
interface UserApi {
    /**
     * The login reply carries UserInfo as a list.
     */
    @POST("user/login")
    fun login(
        @HeaderMap header: Map<String, String>,
        @Body body: UserRequestBody
    ): Call<BaseData<List<UserInfo>>>

    /**
     * CreateAccountBody is shared by create, password update and reset email.
     */
    @POST("user/addUser")
    fun createAccount(
        @HeaderMap header: Map<String, String>,
        @Body body: CreateAccountBody
    ): Call<BaseData<Any>>

    /**
     * Sends no body, only the headers.
     */
    @POST("user/getUserPreference")
    fun getUserPreference(@HeaderMap header: Map<String, String>): Call<BaseData<List<ConfigInfo>>>

    @POST("user/updatePwd")
    fun updatePassword(
        @HeaderMap header: Map<String, String>,
        @Body body: CreateAccountBody
    ): Call<BaseData<Any>>

    /**
     * Has no header parameter, so only the body is passed here.
     */
    @POST("user/sendResetPwdEmail")
    fun sendResetPwdEmail(@Body body: CreateAccountBody): Call<BaseData<Any>>
}
