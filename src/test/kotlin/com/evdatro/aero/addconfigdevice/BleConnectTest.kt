package com.evdatro.aero.addconfigdevice

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.evdatro.TestBackend
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.aero.home.HomeActivity
import com.evdatro.base.database.DeviceInfo
import com.evdatro.business.ble.BleServiceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BleConnectTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = BleTestHost.finish()

    /** Configure directly: pick the model, scan, tap the device -> its configuration opens. */
    @Test
    fun directConnectOpensConfiguration() {
        val device = BleTestHost.prepare()
        ActivityScenario.launch(BleConnectActivity::class.java).use {
            rule.clickText("A200_CO2")
            rule.clickText("Next step")
            rule.clickText(device.name)
            var next: android.content.Intent? = null
            rule.waitFor("the configuration screen") { BleTestHost.nextStarted()?.also { next = it } != null }
            assertEquals(ConfigDeviceActivity::class.java.name, next!!.component!!.className)
            // The `!!` fails the test if the started intent carries no DeviceInfo under
            // "device_Info".
            val info = next!!.getParcelableExtra("device_Info", DeviceInfo::class.java)!!
            assertEquals(device.mac, info.mac)
            assertEquals("SN20240001", info.sn)
            assertTrue(device.connected)
        }
    }

    /** D8: five idle minutes on an A200 release the connection; Home comes forward with a toast. */
    @Test
    fun idleTimeoutReleasesTheConnection() {
        TestBackend.signUpAndLogin("idle@example.com", "Secret123")
        val device = BleTestHost.prepare()
        ActivityScenario.launch(HomeActivity::class.java).use {
            ActivityScenario.launch<ConfigDeviceActivity>(BleTestHost.connect(rule, device)).use {
                rule.clickText("Monitoring frequency")
                // Moves the main looper forward 4 × 60 = 240 s; the device must still be connected
                // at that point.
                BleTestHost.advance(4 * 60)
                assertTrue(device.connected)
                // A further 60 s brings the idle time to 300 s, five minutes.
                BleTestHost.advance(60)
                // waitFor also idles the looper 10 ms on each pass, so the release may land
                // slightly past the 300 s mark.
                rule.waitFor("the release") { !device.connected }
                assertEquals("The device's Bluetooth connection has been lost.", BleTestHost.lastToast())
                // connect already popped the configuration screen's intent, so the next recorded
                // intent is the one that brings Home forward.
                assertEquals(HomeActivity::class.java.name, BleTestHost.nextStarted()!!.component!!.className)
                // The manager must no longer report this MAC through isFounded after the release.
                assertFalse(BleServiceManager.getInstance().isFounded(device.mac))
            }
        }
    }
}
