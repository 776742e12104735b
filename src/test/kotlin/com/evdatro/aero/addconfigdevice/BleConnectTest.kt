package com.evdatro.aero.addconfigdevice

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.base.database.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** D3: configure directly: pick the model, scan, tap the device -> its configuration opens. */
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
            val info = next!!.getParcelableExtra("device_Info", DeviceInfo::class.java)!!
            assertEquals(device.mac, info.mac)
            assertEquals("SN20240001", info.sn)
            assertTrue(device.connected)
        }
    }
}
