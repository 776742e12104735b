package com.evdatro.aero.alert

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import backend.BackendServer
import com.evdatro.TestBackend
import com.evdatro.aero.R
import com.evdatro.aero.home.HomePageViewModel
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.business.config.AlertConfigUtils
import com.evdatro.business.device.DeviceDepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs H7 and H8, logged in to the backend stand-in as a fresh account. */
@RunWith(RobolectricTestRunner::class)
class AlertJobsTest {
    private val version = SettingMMkv.getIntValue(SettingFiled.INDEX_UNIT_VERSION)
    private val account: BackendServer.Account =
        TestBackend.signUpAndLogin("alert${System.nanoTime()}@aero.test", "secret-1")
    private val devices get() = TestBackend.server.devices.devicesOf(account)
    private fun device(name: String) = devices.first { it.name == name }
    private fun latest(name: String, field: String) = device(name).model!!.series.getValue(field).last().toInt()
    private val depository = DeviceDepository.getInstance()

    // Room's multi-instance invalidation binds its service; Robolectric hands out no binder unless
    // one is named.
    @Before
    @OptIn(ExperimentalRoomApi::class)
    fun invalidationService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, MultiInstanceInvalidationService::class.java)
        val binder = Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(intent.component, binder)
    }

    // What the login left stored would make a later start log in by itself.
    @After
    fun logOut() {
        listOf(SettingFiled.LOGIN_NAME, SettingFiled.LOGIN_PWD, SettingFiled.LOGIN_INFO).forEach { SettingMMkv.setValue(it, "") }
        SettingMMkv.setValue(SettingFiled.INDEX_UNIT_VERSION, version)
    }

    private fun <T> room(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Lets the main looper's clock run, a second at a time, until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        repeat(150) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /** A rule as AlertConfigViewModel stores it after the device accepted it. */
    private fun saveRule(name: String, condition: Int, limit: Int) = room {
        val device = device(name)
        depository.saveAlert(device.id, device.mac, AlertConfigUtils.getNameAndValue(condition, limit), "$name alert")
    }

    // H7: the rule the live CO2 passes gives a record and the red dot; the PM2.5 rule that isn't
    // passed gives none; a record older than 24 h is pruned.
    @Test
    fun passedRuleRecordsAlertAndOldRecordsArePruned() {
        val co2 = latest("Office A200", "co2")
        saveRule("Office A200", R.string.con_co2_more, co2 - 1)
        saveRule("Living room", R.string.con_pm25_more, latest("Living room", "pm25") + 1000)
        val workshop = device("Workshop")
        val old = System.currentTimeMillis() - 25 * 3_600_000L
        room { depository.saveAlertRecord(AlertRecordEntity("Workshop", workshop.id, workshop.mac, "old", 1, 2, "CO2 above", old)) }

        val store = ViewModelStore()
        try {
            val home = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[HomePageViewModel::class.java]
            home.getDeviceList()
            waitFor { home.tabInfoFlow.value.any { it.title == "Alert" && it.hasAlert } }

            // Other accounts' devices share the data file's MACs: this account's are told by id.
            val records = room { depository.getAllAlertRecords() }.filter { r -> devices.any { it.id == r.deviceId } }
            assertEquals(listOf(device("Office A200").id), records.map { it.deviceId })
            assertTrue(room { depository.getAllAlertRecords() }.none { it.time <= old })
            assertEquals(co2 - 1, records[0].alertValue)
            assertEquals(co2, records[0].currentValue)
            assertTrue(home.tabInfoFlow.value.filter { it.title != "Alert" }.none { it.hasAlert })
        } finally {
            store.clear()
            room { devices.forEach { depository.deleteLocalAlertByMac(it.mac); depository.deleteAlertRecordsByMac(it.mac) } }
        }
    }
}
