package com.evdatro.aero.addconfigdevice

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.evdatro.TestBackend
import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceActivity
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.aero.addconfigdevice.homepage.AddAndConfigDeviceActivity
import com.evdatro.aero.devicelist.DeviceListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddAndConfigTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = BleTestHost.finish()

    /**
     * Pops the next intent recorded as started; the `!!` fails the test if there is none or if it
     * has no component.
     */
    private fun opened() = BleTestHost.nextStarted()!!.component!!.className

    /** The device list started by intent lists the account's devices; "+" and its two cards. */
    @Test
    fun deviceListAndAddOrConfigure() {
        TestBackend.signUpAndLogin("list@example.com", "Secret123")
        BleTestHost.prepare()
        ActivityScenario.launch(DeviceListActivity::class.java).use {
            // Each name is polled for up to waitFor's deadline rather than asserted once, so a
            // list that fills in after the screen opens still passes.
            listOf("Office A200", "Living room", "Workshop").forEach { name -> rule.waitFor(name) { rule.showsText(name) } }
            rule.onNodeWithContentDescription("add").performClick()
            assertEquals(AddAndConfigDeviceActivity::class.java.name, opened())
        }
        // The "+" tap only recorded an intent, so the add-or-configure screen is launched here
        // directly.
        ActivityScenario.launch(AddAndConfigDeviceActivity::class.java).use {
            rule.clickText("Add a device via wifi")
            assertEquals(AddDeviceActivity::class.java.name, opened())
            rule.clickText("Configure device directly")
            assertEquals(BleConnectActivity::class.java.name, opened())
        }
    }
}
