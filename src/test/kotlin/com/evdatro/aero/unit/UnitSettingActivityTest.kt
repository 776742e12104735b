/*
 * Checks that choosing °F for temperature on the unit setting screen is written into the
 * INDEX_UNIT JSON and that a device's detail screen then shows the backend's latest Celsius
 * reading converted. A rule of order 0 logs in a fresh account before the compose rule launches
 * UnitSettingActivity, and afterwards it restores the stored units, unit version and empty login.
 */
package com.evdatro.aero.unit

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import com.evdatro.TestBackend
import com.evdatro.aero.devicedata.DeviceDataActivity
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnitSettingActivityTest {
    private var before = ""
    private var version = 0
    private lateinit var account: BackendServer.Account

    // Logged in (which hands the stored units to the value converter); what was stored comes
    // back once the screens are gone.
    @get:Rule(order = 0)
    val login = object : ExternalResource() {
        override fun before() {
            // The version is read before logging in, and INDEX_UNIT only after it, so after() puts
            // back the units as the logged-in start left them.
            version = SettingMMkv.getIntValue(SettingFiled.INDEX_UNIT_VERSION)
            account = TestBackend.signUpAndLogin("unit${System.nanoTime()}@aero.test", "secret-1")
            before = SettingMMkv.getStringValue(SettingFiled.INDEX_UNIT)
        }

        override fun after() {
            SettingMMkv.setValue(SettingFiled.INDEX_UNIT, before)
            SettingMMkv.setValue(SettingFiled.INDEX_UNIT_VERSION, version)
            listOf(SettingFiled.LOGIN_NAME, SettingFiled.LOGIN_PWD, SettingFiled.LOGIN_INFO).forEach { SettingMMkv.setValue(it, "") }
        }
    }

    /**
     * Order 1 runs inside the login rule, so the activity launches after login and has finished
     * before after() restores anything.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<UnitSettingActivity>()

    private fun shows(text: String) = rule.onAllNodes(hasText(text), true).fetchSemanticsNodes().isNotEmpty()

    // Temperature switched to °F is stored, and the device detail shows readings in °F.
    @Test
    fun chosenUnitIsStoredAndReadingsFollow() {
        rule.waitUntil(5000) { rule.onAllNodesWithText("AQI").fetchSemanticsNodes().isNotEmpty() }
        // The first scrollable container is scrolled until the °F choice is composed.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("°F"))
        rule.onNodeWithText("°F").performClick()
        // The choice is written into the stored JSON text.
        rule.waitUntil(5000) { SettingMMkv.getStringValue(SettingFiled.INDEX_UNIT).contains("\"temperature\":\"°F\"") }

        val office = TestBackend.server.devices.devicesOf(account).first { it.name == "Office A200" }
        // The last value of the device's temperature series, in Celsius.
        val celsius = office.model!!.series.getValue("temperature").last()
        // The id goes as a String under keyDeviceId, next to device_mac.
        val intent = Intent(rule.activity, DeviceDataActivity::class.java)
            .putExtra("keyDeviceId", office.id.toString()).putExtra("device_mac", office.mac)
        ActivityScenario.launch<Activity>(intent).use {
            // The temperature tile's value, converted; the unit screen behind shows no readings.
            rule.waitUntil(10_000) { shows("%.1f".format(9 * celsius / 5 + 32f)) }
        }
    }
}
