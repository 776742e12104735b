package com.evdatro

import backend.BackendServer
import com.evdatro.aero.unit.UnitSettingRepository
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.base.utils.AESCipher
import com.evdatro.business.pollutant.PollutantDataUtils
import com.evdatro.business.user.UserDepository
import kotlinx.coroutines.runBlocking

/**
 * One backend stand-in per test JVM (Robolectric keeps statics across tests), with the app's API
 * host setting pointed at it.
 */
object TestBackend {
    val server = BackendServer()
    val url: String = server.start().also { System.setProperty(BackendServer.HOST_PROPERTY, it) }

    /** Creates the account, logs in through the app's UserDepository and keeps what login keeps. */
    fun signUpAndLogin(email: String, password: String): BackendServer.Account = runBlocking {
        url
        val users = UserDepository()
        val encrypted = AESCipher.getInstance().encrypt(password)
        users.createAccount(email, encrypted)
        val token = users.login(email, encrypted, "").data!!.first().accessToken
        SettingMMkv.setValue(SettingFiled.LOGIN_INFO, token)
        SettingMMkv.setValue(SettingFiled.LOGIN_NAME, email)
        SettingMMkv.setValue(SettingFiled.LOGIN_PWD, encrypted)
        PollutantDataUtils.initPollutantUnit(UnitSettingRepository().getCurrentPollutantUnit())
        server.accounts.getValue(email)
    }
}
