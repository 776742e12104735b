/*
 * Drives the device screens under Robolectric against TestBackend's server on a fixed 411×891 dp
 * screen. Each test checks what is shown and what the server and the local DeviceDepository hold
 * afterwards. Every test instance signs up a new account, and the devices helper rereads that
 * account's list from the server on each access. Screens start through ActivityScenario and are
 * driven through the compose rule, while depository calls run through room on Dispatchers.IO.
 */
package com.evdatro.aero

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.evdatro.TestBackend
import com.evdatro.aero.devicedata.DeviceDataActivity
import com.evdatro.aero.devicelist.DeviceListActivity
import com.evdatro.aero.historydata.HistoryDataActivity
import com.evdatro.aero.historydata.HistoryDataViewModel
import com.evdatro.aero.home.HomeActivity
import com.evdatro.aero.search.SearchDeviceActivity
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.device.DeviceDepository
import com.evdatro.business.pollutant.LevelColor
import com.evdatro.business.pollutant.Pollutant
import com.evdatro.business.pollutant.PollutantDataUtils
import com.evdatro.business.pollutant.PollutantShowDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The device jobs (and DeviceListActivity started directly) through the real screens, logged in to the
 * backend stand-in as a fresh account, which gets its own copy of the stand-in's devices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DeviceJobsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * JUnit 4 builds a new instance per test, so each test signs up under a new nanoTime-based
     * address and is logged in before any screen starts.
     */
    private val account: BackendServer.Account =
        TestBackend.signUpAndLogin("dev${System.nanoTime()}@aero.test", "secret-1")
    /**
     * A getter, not a stored list: each read asks the server again, so it reflects renames and
     * unbinds made through the UI.
     */
    private val devices get() = TestBackend.server.devices.devicesOf(account)
    /**
     * Throws NoSuchElementException once no device has this name, so tests that delete it must
     * read its id and mac first.
     */
    private val office get() = devices.first { it.name == "Office A200" }
    private val depository = DeviceDepository.getInstance()

    /**
     * waitUntil fails the test if the condition has not held within 10 000 ms.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000, condition)
    /**
     * Blocks the test thread until the suspend block has run on Dispatchers.IO, then returns its
     * result.
     */
    private fun <T> room(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }
    /**
     * Exact text match over the unmerged tree; true if at least one node matches.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text), true).fetchSemanticsNodes().isNotEmpty()

    /** The ⋮ button of a device card: the card's clickable child that is not its online switch. */
    private fun openMenu(name: String) {
        // Picks the first clickable node whose parent carries exactly the device's name and whose
        // role is not Switch. The test fails if no such node exists.
        rule.onAllNodes(
            hasClickAction() and hasParent(hasText(name)) and
                SemanticsMatcher("not a switch") { it.config.getOrNull(SemanticsProperties.Role) != Role.Switch }
        ).onFirst().performClick()
    }

    /**
     * Idles the main looper and then waits for the Office A200 row, so every caller starts with
     * the list loaded and needs that device in its account.
     */
    private fun home(): ActivityScenario<HomeActivity> = ActivityScenario.launch<HomeActivity>(HomeActivity::class.java)
        .also { shadowOf(Looper.getMainLooper()).idle(); waitFor { shows("Office A200") } }

    @Test
    fun deviceTabListsDevicesWithChosenPollutants() {
        // Comma-separated enum names; only these two readings should appear as columns.
        SettingMMkv.setValue(SettingFiled.SELECTED_POLLUTANTS, "AIR_QUALITY_INDEX,CO2")
        // A device the stand-in has no readings for: its AQI is missing.
        room { depository.addDevice("a4c1380000ff", "Hallway", "HW00FF") }
        home().use {
            // The expected text is the series' last CO2 value at three decimals, with trailing
            // zeros and then a trailing point removed. For example, 612.500 becomes "612.5" and
            // 700.000 becomes "700".
            val co2 = "%.3f".format(office.model!!.series.getValue("co2").last()).trimEnd('0').trimEnd('.')
            assertTrue(shows("Living room") && shows("Workshop") && shows("CO2") && shows(co2))
            assertFalse(shows("Meeting room"))
            // Waited for separately, because home() only waits for Office A200.
            waitFor { shows("Hallway") }
            // The missing AQI must show as "--", and the text "-1" must appear nowhere.
            assertTrue(shows("--") && !shows("-1"))
        }
        // Empties the selection again after the checks.
        SettingMMkv.setValue(SettingFiled.SELECTED_POLLUTANTS, "")
    }

    @Test
    fun readingsBetweenBandEdgesTakeTheBandTheyLieIn() {
        // Looks only at the level colour that getFinalData assigns, with the device online.
        fun level(pollutant: Pollutant, value: Float) = PollutantDataUtils.getFinalData(index = pollutant, value = value, online = true).colorLevel
        // Each value sits between two band edges; the assertions fix which band it must fall in.
        assertEquals(LevelColor.Moderate, level(Pollutant.PM25, 9.05f))
        assertEquals(LevelColor.Good, level(Pollutant.HUMIDITY, 45.5f))
        assertEquals(LevelColor.Moderate, level(Pollutant.TEMPERATURE, 25.05f))
    }

    @Test
    fun renameReachesTheServer() {
        home().use {
            openMenu("Office A200")
            // Labels come from string resources, so the test follows whatever texts the app uses.
            rule.onNodeWithText(rule.string(R.string.edit_name)).performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement("Server room")
            rule.onNodeWithText(rule.string(R.string.confirm)).performClick()
            waitFor { shows("Server room") }
            // Confirms the rename on the server, not just on screen.
            assertTrue(devices.any { it.name == "Server room" })
        }
    }

    @Test
    fun deleteUnbindsAndDropsLocalAlerts() {
        // Read before deletion, since office throws once the device is gone.
        val mac = office.mac
        val id = office.id
        // Seeds a local alert setting and an alert record for this device, both of which deleting
        // must remove.
        room {
            depository.saveAlert(id, mac, Triple("co2", 1000, "CO2 >"), "Too much CO2")
            depository.saveAlertRecord(AlertRecordEntity("Office A200", id, mac, "Too much CO2", 1000, 1200, "CO2 >"))
        }
        home().use {
            openMenu("Office A200")
            rule.onNodeWithText(rule.string(R.string.delete)).performClick()
            rule.onNodeWithText(rule.string(R.string.confirm)).performClick()
            waitFor { !shows("Office A200") }
        }
        // After the delete, the server no longer lists the mac and both local alert stores are
        // empty for it.
        assertTrue(devices.none { it.mac == mac })
        assertEquals(null, room { depository.getSaveAlertInfoByMac(mac) })
        assertTrue(room { depository.getAlertRecordsByMac(mac) }.isEmpty())
    }

    @Test
    fun searchFindsSavedDevicesByPartOfTheirNameAndFollowsRenameAndUnbind() {
        val living = devices.first { it.name == "Living room" }
        // Saves both devices in the local store, which is what the search looks through.
        room { listOf(office, living).forEach { depository.saveDevice(DeviceDataDetailInfo(id = it.id, deviceMac = it.mac, deviceName = it.name)) } }
        // Replaces the field's text, then sends the IME action to start a search.
        fun search(text: String) = rule.onNode(hasSetTextAction()).run { performTextReplacement(text); performImeAction() }
        // "Not found" follows the empty result by half a second.
        fun waitForNotFound() = waitFor {
            // Each check moves the main looper on 100 ms, so the delayed toast gets posted within
            // a few checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowToast.getTextOfLatestToast() == rule.string(R.string.device_not_found)
        }
        // The search that finds comes last: a running search could still list its devices after
        // a later one.
        ActivityScenario.launch(SearchDeviceActivity::class.java).use {
            search("no such device")
            waitForNotFound()
            // A substring from the middle of "Office A200".
            search("ice A2")
            waitFor { shows("Office A200") }
        }
        // Renamed and unbound on the Device tab, the search follows both.
        home().use {
            openMenu("Office A200")
            rule.onNodeWithText(rule.string(R.string.edit_name)).performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement("Server room")
            rule.onNodeWithText(rule.string(R.string.confirm)).performClick()
            waitFor { shows("Server room") }
            openMenu("Living room")
            rule.onNodeWithText(rule.string(R.string.delete)).performClick()
            rule.onNodeWithText(rule.string(R.string.confirm)).performClick()
            waitFor { !shows("Living room") }
        }
        ActivityScenario.launch(SearchDeviceActivity::class.java).use {
            // Living room was unbound, so it must not be found. "Server" must find the renamed
            // Office A200.
            search("Living")
            waitForNotFound()
            search("Server")
            waitFor { shows("Server room") }
        }
    }

    @Test
    fun detailShowsTilesAndSavesTheDevice() {
        // The id travels as a String extra alongside the mac.
        val intent = Intent(ApplicationProvider.getApplicationContext(), DeviceDataActivity::class.java)
            .putExtra("keyDeviceId", office.id.toString()).putExtra("device_mac", office.mac)
        ActivityScenario.launch<Activity>(intent).use {
            // Waiting for Humidity lets the tiles finish loading before the checks.
            waitFor { shows("Humidity") }
            // The device's six readings, and no tile for what it doesn't measure.
            assertTrue(listOf("AQI", "CO2", "Temp", "Pressure", "TVOC").all { shows(it) })
            assertFalse(shows("PM2.5"))
            val id = office.id.toString()
            // Polls the local store until the detail screen has saved this device.
            waitFor { room { depository.getSaveDeviceInfo(id) } != null }
        }
    }

    @Test
    fun unknownDeviceShowsTheLoadError() {
        // An id the account has no device for, paired with a real mac.
        val intent = Intent(ApplicationProvider.getApplicationContext(), DeviceDataActivity::class.java)
            .putExtra("keyDeviceId", "999999").putExtra("device_mac", office.mac)
        ActivityScenario.launch<Activity>(intent).use {
            // The failed load leaves no device info, so the screen shows the network error text
            // and no tiles.
            waitFor { shows(rule.string(R.string.network_error)) }
            assertFalse(shows("AQI"))
        }
    }

    @Test
    fun deviceListStartedDirectlyListsAndDeletes() {
        ActivityScenario.launch(DeviceListActivity::class.java).use {
            shadowOf(Looper.getMainLooper()).idle()
            waitFor { shows("Office A200") && shows("Workshop") }
            openMenu("Office A200")
            // In this list, delete_device removes the device directly, with no confirm step.
            rule.onNodeWithText(rule.string(R.string.delete_device)).performClick()
            waitFor { !shows("Office A200") }
        }
        assertTrue(devices.none { it.name == "Office A200" })
    }

    @Test
    fun historyLoads24HoursThen7DaysFromTheReadings() {
        val model = office.model!!
        // Carries the pollutant name and device id the history screen is opened for.
        val detail = PollutantShowDetail(Pollutant.CO2.showName, "ppm", 700f, deviceName = office.name, deviceId = office.id)
        val intent = Intent(ApplicationProvider.getApplicationContext(), HistoryDataActivity::class.java)
            .putExtra("pollutant_data", detail)
        ActivityScenario.launch<HistoryDataActivity>(intent).use { scenario ->
            var viewModel: HistoryDataViewModel? = null
            // ViewModelProvider on the activity returns the instance the screen already holds, so
            // the test reads the same flow.
            scenario.onActivity { viewModel = ViewModelProvider(it)[HistoryDataViewModel::class.java] }
            val state = { viewModel!!.historyDataFlow.value }
            // Waits for state 3 before reading any history.
            waitFor { state().state == 3 }
            // The first reading sent is the first of the data file's readings in the last 24 h.
            val first = state().historyData.first().dataTime
            // The first reading's time must lie within ±900 000 ms (15 min) of now minus 86 400
            // 000 ms (24 h).
            assertTrue(first - (System.currentTimeMillis() - 24 * 3_600_000L) in -900_000L..900_000L)
            // Every CO2 value in the series from that time on, in order, must equal the chart's
            // non-null values.
            val expected = model.times.indices.filter { model.times[it] >= first }.map { model.series.getValue("co2")[it] }
            assertEquals(expected, state().chartData.mapNotNull { it.value })

            rule.onNodeWithText(rule.string(R.string.history_filter_7day)).performClick()
            // Waits for a first reading older than first minus 24 h, about 48 h ago, which the
            // 24-hour range cannot contain.
            waitFor { state().state == 3 && state().historyData.first().dataTime < first - 24 * 3_600_000L }
            val hours = state().historyData.map { it.dataTime }
            // Every time falls on a whole hour since the epoch and is no older than 7 days plus
            // one hour.
            assertTrue(hours.all { it % 3_600_000L == 0L && it >= System.currentTimeMillis() - 7 * 24 * 3_600_000L - 3_600_000L })
            assertEquals(hours.size, state().chartData.count { it.value != null })
            // 7 × 24 = 168, so the range holds 168 or 169 hourly points.
            assertTrue(hours.size in 7 * 24..7 * 24 + 1)
        }
    }

    /**
     * Reads a string resource through the application context.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.string(id: Int): String =
        ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)
}
