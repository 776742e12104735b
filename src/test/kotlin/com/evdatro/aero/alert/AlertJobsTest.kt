package com.evdatro.aero.alert

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import com.evdatro.TestBackend
import com.evdatro.aero.R
import com.evdatro.aero.home.HomeActivity
import com.evdatro.aero.home.HomePageViewModel
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.business.config.AlertConfigUtils
import com.evdatro.business.device.DeviceDepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The alert jobs through Home, logged in to the backend stand-in as a fresh account. */
@RunWith(RobolectricTestRunner::class)
class AlertJobsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val version = SettingMMkv.getIntValue(SettingFiled.INDEX_UNIT_VERSION)
    private val account: BackendServer.Account =
        TestBackend.signUpAndLogin("alert${System.nanoTime()}@aero.test", "secret-1")
    private val devices get() = TestBackend.server.devices.devicesOf(account)
    private fun device(name: String) = devices.first { it.name == name }
    private fun latest(name: String, field: String) = device(name).model!!.series.getValue(field).last().toInt()
    private val depository = DeviceDepository.getInstance()

    // What the login left stored would make a later start log in by itself; the rules and records
    // go too, as other accounts' devices share the data file's MACs.
    @After
    fun logOut() {
        room { devices.forEach { depository.deleteLocalAlertByMac(it.mac); depository.deleteAlertRecordsByMac(it.mac) } }
        listOf(SettingFiled.LOGIN_NAME, SettingFiled.LOGIN_PWD, SettingFiled.LOGIN_INFO).forEach { SettingMMkv.setValue(it, "") }
        SettingMMkv.setValue(SettingFiled.INDEX_UNIT_VERSION, version)
    }

    private fun <T> room(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Lets the main looper's clock run, a second at a time, until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    private fun shows(text: String) = rule.onAllNodes(hasText(text), true).fetchSemanticsNodes().isNotEmpty()

    /** A rule as AlertConfigViewModel stores it after the device accepted it. */
    private fun saveRule(name: String, condition: Int, limit: Int) = room {
        val device = device(name)
        depository.saveAlert(device.id, device.mac, AlertConfigUtils.getNameAndValue(condition, limit), "$name alert")
    }

    private fun home(): ActivityScenario<HomeActivity> =
        ActivityScenario.launch(HomeActivity::class.java).also { waitFor { shows("Office A200") } }

    // The rule the live CO2 passes gives a record and the red dot; the PM2.5 rule that isn't
    // passed gives none; a record older than 24 h is pruned.
    @Test
    fun passedRuleRecordsAlertAndOldRecordsArePruned() {
        val co2 = latest("Office A200", "co2")
        saveRule("Office A200", R.string.con_co2_more, co2 - 1)
        saveRule("Living room", R.string.con_pm25_more, latest("Living room", "pm25") + 1000)
        val workshop = device("Workshop")
        val old = System.currentTimeMillis() - 25 * 3_600_000L
        room { depository.saveAlertRecord(AlertRecordEntity("Workshop", workshop.id, workshop.mac, "old", 1, 2, "CO2 above", old)) }

        home().use { scenario ->
            lateinit var tabs: () -> List<com.evdatro.aero.home.TabInfo>
            scenario.onActivity { tabs = { ViewModelProvider(it)[HomePageViewModel::class.java].tabInfoFlow.value } }
            // The red dot is drawn from the Alert tab's hasAlert.
            waitFor { tabs().any { it.title == "Alert" && it.hasAlert } }
            assertTrue(tabs().filter { it.title != "Alert" }.none { it.hasAlert })
        }
        val records = room { depository.getAllAlertRecords() }
        assertEquals(listOf(device("Office A200").id), records.filter { r -> devices.any { it.id == r.deviceId } }.map { it.deviceId })
        assertEquals(co2 - 1 to co2, records.first { it.deviceId == device("Office A200").id }.let { it.alertValue to it.currentValue })
        assertTrue(records.none { it.time <= old })
    }

    // The Alert tab lists the rule and the history; deleting the rule drops it from the list
    // and from Room.
    @Test
    fun alertTabListsRulesAndHistoryAndDeletes() {
        val office = device("Office A200")
        saveRule("Office A200", R.string.con_co2_more, 1000)
        room { depository.saveAlertRecord(AlertRecordEntity(office.name, office.id, office.mac, "Office A200 alert", 1000, 1200, "CO2 above")) }

        home().use {
            rule.onNodeWithText("Alert").performClick()
            waitFor { shows(office.mac) }
            assertTrue(shows("CO2 above 1000") && shows("1200") && shows("CO2"))

            // The list item's "more" button: the screen's clickable child that is no image.
            rule.onNode(hasClickAction() and hasParent(hasText(office.mac)) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role))
                .performClick()
            rule.onNodeWithText("Delete alert").performClick()
            waitFor { !shows(office.mac) }
        }
        assertEquals(null, room { depository.getSaveAlertInfoByMac(office.mac) })
    }
}
