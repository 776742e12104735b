package com.evdatro.aero.addconfigdevice

import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import bledevice.StandInBleDevice
import com.evdatro.TestBackend
import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceActivity
import com.evdatro.business.device.DeviceDepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AddDeviceTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = BleTestHost.finish()

    /** The device the backend now binds to the account, in Room too, and the detail screen opened. */
    private fun expectAdded(account: String, mac: String, name: String) {
        // For example, "C8:47:8C:20:24:09" becomes "c8478c202409", the form compared with the
        // backend and Room records.
        val saveMac = mac.replace(":", "").lowercase()
        // getValue throws if the account was never registered with the test server.
        val bound = TestBackend.server.devices.devicesOf(TestBackend.server.accounts.getValue(account))
        rule.waitFor("the device in the account") { bound.any { it.mac == saveMac } }
        rule.waitFor("the device in Room") {
            // runBlocking is needed because getAllDevices suspends; matching both mac and name
            // proves the name was saved too.
            runBlocking { DeviceDepository.getInstance().getAllDevices() }.any { it.mac == saveMac && it.name == name }
        }
        var next: Intent? = null
        // also keeps the popped intent, so the loop ends on the first one found.
        rule.waitFor("the device page") { BleTestHost.nextStarted()?.also { next = it } != null }
        assertEquals("com.evdatro.aero.devicedata.DeviceDataActivity", next!!.component!!.className)
        assertEquals(saveMac, next!!.getStringExtra("device_mac"))
        // single fails unless exactly one bound device has this MAC, so a duplicate binding is
        // caught here.
        assertEquals(next!!.getStringExtra("keyDeviceId"), bound.single { it.mac == saveMac }.id.toString())
    }

    /** Model, guide, scan, connect, Wi-Fi credentials (a refused password first), online, added. */
    @Test
    fun addDeviceOverWifi() {
        TestBackend.signUpAndLogin("wifi@example.com", "Secret123")
        val device = BleTestHost.prepare(StandInBleDevice())
        val wifi = BleTestHost.app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        ActivityScenario.launch(AddDeviceActivity::class.java).use {
            rule.clickText("A200_CO2")
            rule.clickText("Connect to Wi-Fi")
            rule.clickText("Next step")
            rule.clickText(device.name)
            // The system finishes the scan the app started and announces its results. Results set
            // before startScan returns would make Robolectric announce them a second time.
            rule.waitFor("the Wi-Fi scan") {
                ShadowLog.getLogsForTag("AddDeviceViewModel").any { it.msg.startsWith("ScanWifi success") }
            }
            // The results are set only after the scan-success log, so Robolectric does not
            // announce them twice.
            shadowOf(wifi).setScanResults(listOf(ScanResult().apply { SSID = "Office"; BSSID = "02:00:00:00:00:01" }))
            BleTestHost.app.sendBroadcast(
                Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)
            )
            rule.clickText("Office")
            // "short" has 5 characters, under the 8-character minimum named in the expected toast.
            rule.typeInto(0, "short")
            rule.clickText("Connect")
            rule.waitFor("the refusal") { BleTestHost.lastToast() == "password must be 8 to 63 characters" }

            rule.clickText("Office")
            rule.typeInto(0, "office \"pass\" 1")
            rule.clickText("Connect")
            expectAdded("wifi@example.com", device.mac, device.name)
            // device.settings is keyed by command type. Key 0 holds the Wi-Fi name and pwd, and
            // key 19 only has to be present.
            assertEquals("Office", device.settings.getValue(0).get("name").asString)
            assertEquals("office \"pass\" 1", device.settings.getValue(0).get("pwd").asString)
            assertTrue(device.settings.containsKey(19))
        }
    }

    /** Add by MAC: a malformed MAC is refused, a good one is added. */
    @Test
    fun addDeviceByMac() {
        TestBackend.signUpAndLogin("mac@example.com", "Secret123")
        BleTestHost.prepare()
        ActivityScenario.launch(AddDeviceActivity::class.java).use {
            rule.clickText("A100")
            rule.clickText("Use device MAC")
            // Field 0 is the device name and field 1 the MAC, as the name checked in expectAdded
            // shows.
            rule.typeInto(0, "Lab sensor")
            // Four of the six octets, which the app must refuse.
            rule.typeInto(1, "C8:47:8C:20")
            rule.clickText("Confirm")
            rule.waitFor("the refusal") { BleTestHost.lastToast() == "The mac address is invalid" }
            // performTextInput adds to the text already there, giving "C8:47:8C:20:24:09", the MAC
            // expected below.
            rule.typeInto(1, ":24:09")
            rule.clickText("Confirm")
            expectAdded("mac@example.com", "C8:47:8C:20:24:09", "Lab sensor")
        }
    }
}
