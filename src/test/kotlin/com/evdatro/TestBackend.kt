package com.evdatro

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.evdatro.aero.unit.UnitSettingRepository
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.base.utils.AESCipher
import com.evdatro.business.pollutant.PollutantDataUtils
import com.evdatro.business.user.UserDepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
        serveRoomInvalidation()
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

    /**
     * Room binds its multi-instance invalidation service when the database opens; Robolectric
     * answers a bind with a null name, which Room refuses. Hand it the real service instead.
     */
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    fun serveRoomInvalidation() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val binder = Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(Intent())!!
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MultiInstanceInvalidationService::class.java), binder)
    }
}
