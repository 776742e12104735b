package com.evdatro.aero.addconfigdevice

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextClearance
import androidx.test.core.app.ActivityScenario
import bledevice.StandInBleDevice
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import com.evdatro.aero.addconfigdevice.config.alertconfig.AlertConfigActivity
import com.evdatro.business.device.DeviceDepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = BleTestHost.finish()

    private val device = StandInBleDevice("A101C-SN20240003", "C8:47:8C:20:24:03")

    /** Connects, opens the configuration screen and taps [item]; returns the screen it opens. */
    private fun openFromConfiguration(item: String): Intent {
        BleTestHost.prepare(device)
        ActivityScenario.launch<ConfigDeviceActivity>(BleTestHost.connect(rule, device)).use {
            rule.clickText(item)
            var next: Intent? = null
            rule.waitFor(item) { BleTestHost.nextStarted()?.also { next = it } != null }
            // Returning from inside use closes the scenario first, so the configuration screen is
            // gone when the caller launches the returned intent.
            return next!!
        }
    }

    /**
     * Returns null when no alert is saved for this MAC, which the check after deletion relies on.
     */
    private fun savedAlert() = runBlocking(Dispatchers.IO) { DeviceDepository.getInstance().getSaveAlertInfoByMac(device.mac) }

    private fun expectWrite(command: String, toast: String) {
        rule.waitFor(command) { device.received.lastOrNull() == command }
        rule.waitFor(toast) { BleTestHost.lastToast() == toast }
    }

    /** Configure with next_to_alert, recreate the screen on the create page, then create an alert rule (type 9 with the condition's key and signed limit), see it, delete it. */
    @Test
    fun alertRuleIsCreatedShownAndDeleted() {
        BleTestHost.prepare(device)
        // With "next_to_alert" as the nextTo extra, the connect flow opens AlertConfigActivity
        // instead of the configuration list, as the next line checks.
        val alertScreen = BleTestHost.connect(rule, device, "next_to_alert")
        assertEquals(AlertConfigActivity::class.java.name, alertScreen.component!!.className)
        ActivityScenario.launch<android.app.Activity>(alertScreen).use {
            rule.clickText("Create alert")
            // The screen is recreated after moving to the create page, to check that the page it
            // was on survives.
            it.recreate()
            rule.waitForIdle()
            // A recreated screen stays on the page it was on.
            assertFalse(rule.showsText("Create alert"))
            rule.typeInto(0, "Dusty office")
            rule.clickText("Create")
            rule.choose("Select condition", "PM2.5 below")
            // The name page has closed, so field 0 is now the limit.
            rule.typeInto(0, "50")
            rule.clickText("Create")
            expectWrite("""{"type":9,"k":"pm25","v":-50}""", "Alert created")
            rule.waitFor("the rule") { rule.showsText("Dusty office") }
            val saved = savedAlert()!!
            assertEquals("PM2.5 below" to -50, saved.content.conditionName to saved.content.value)

            // The last unlabelled icon on screen is the one that offers "Delete alert".
            rule.tapIcon { it.last() }
            rule.clickText("Delete alert")
            expectWrite("""{"type":14}""", "Successfully delete")
            rule.waitFor("the empty page") { rule.showsText("Create alert") }
            assertNull(savedAlert())
            assertFalse(device.settings.containsKey(9))
        }
    }

    /** An incomplete address is refused, a full one is set, an empty form clears it. */
    @Test
    fun staticIpIsSetAndCleared() {
        ActivityScenario.launch<android.app.Activity>(openFromConfiguration("Static IP (Wi-Fi)")).use {
            "192.168.1.50".split('.').forEachIndexed(rule::typeInto)
            rule.clickText("Confirm")
            rule.waitFor("the refusal") { BleTestHost.lastToast() == "Invalid IP address" }
            assertTrue(device.received.none { it.contains("\"type\":23") })

            "255.255.255.0.192.168.1.1.8.8.8.8".split('.').forEachIndexed { i, part -> rule.typeInto(4 + i, part) }
            rule.clickText("Confirm")
            expectWrite(
                """{"type":23,"ip":"192.168.1.50","netmask":"255.255.255.0","gateway":"192.168.1.1","dns":"8.8.8.8"}""",
                "Config success"
            )
            val fields = rule.onAllNodes(hasSetTextAction())
            // All 16 text fields (4 for IP, 4 each for netmask, gateway and DNS) are cleared; an
            // empty form is sent as a type 23 command with only an empty ip.
            repeat(16) { fields[it].performTextClearance() }
            rule.clickText("Confirm")
            // last() throws if nothing was received, which would fail the test rather than time
            // out.
            rule.waitFor("the clear") { device.received.last() == """{"type":23,"ip":""}""" }
        }
    }

    /** A signed sensor offset (10), a TB600 zero point (15 -> 16), the CO2 baseline reset (12). */
    @Test
    fun calibrationCommandsReachTheDevice() {
        ActivityScenario.launch<android.app.Activity>(openFromConfiguration("Sensor calibration")).use {
            // iconsBeside sorts the Temperature row's icons left to right; tapping the first makes
            // the 1.5 typed next be written as -1.5.
            rule.tapIcon { rule.iconsBeside("Temperature")(it).first() }
            rule.typeInto(4, "1.5")
            rule.clickText("Confirm")
            rule.waitFor("offsets") { device.received.lastOrNull() == """{"type":10,"temperature":-1.5}""" }
            rule.waitFor("the reply") { BleTestHost.lastToast() == "Operation successful !" }

            // Clears the earlier "Operation successful !" so the wait below needs a new reply.
            ShadowToast.reset()
            // clickText picks the last matching node by default; first = true picks the first of
            // the matching "Zero point calibration" nodes.
            rule.clickText("Zero point calibration", first = true)
            rule.clickText("Select Zero point calibration")
            rule.waitFor("zero point") { device.received.lastOrNull() == """{"type":15,"id":1,"method":2}""" }
            rule.waitFor("its reply") { BleTestHost.lastToast() == "Operation successful !" }

            rule.clickText("Reset")
            rule.clickText("Reset baseline")
            // Moves the main looper 12 s forward one second at a time, idling Compose after each,
            // so timed main-thread work can run before the success text is checked.
            repeat(12) { BleTestHost.advance(1); rule.waitForIdle() }
            rule.waitFor("the reset") { rule.showsText("CO2 baseline reset successfully") }
            // The reset must be the last command the device received, with no fields besides its
            // type.
            assertEquals("""{"type":12}""", device.received.last())
        }
    }
}
