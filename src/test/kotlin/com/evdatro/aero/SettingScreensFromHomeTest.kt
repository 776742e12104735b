/*
 * Signs up and logs in a new backend account as the test instance is built, opens Home, switches
 * to the Setting tab and taps each settings title in turn. After each tap it checks which activity
 * class was started. After the test it sets the stored login fields to empty strings and puts back
 * the unit version read before login.
 */
package com.evdatro.aero

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evdatro.TestBackend
import com.evdatro.aero.about.AboutAqiActivity
import com.evdatro.aero.about.ContactUsActivity
import com.evdatro.aero.about.PrivacyActivity
import com.evdatro.aero.display.DataDisplayActivity
import com.evdatro.aero.home.HomeActivity
import com.evdatro.aero.unit.UnitSettingActivity
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The setting screens are reached from Home's Setting tab, logged in to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensFromHomeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Property initializers and init blocks run in declaration order, so this value is read before
     * the login below and can be restored unchanged in logOut.
     */
    private val version = SettingMMkv.getIntValue(SettingFiled.INDEX_UNIT_VERSION)
    init {
        // JUnit builds a new instance for each test method, and the nanoTime suffix gives each
        // instance a different address, so no two instances sign up the same one.
        TestBackend.signUpAndLogin("set${System.nanoTime()}@aero.test", "secret-1")
    }

    @After
    fun logOut() {
        listOf(SettingFiled.LOGIN_NAME, SettingFiled.LOGIN_PWD, SettingFiled.LOGIN_INFO).forEach { SettingMMkv.setValue(it, "") }
        SettingMMkv.setValue(SettingFiled.INDEX_UNIT_VERSION, version)
    }

    @Test
    fun settingTabOpensEachSettingsScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ActivityScenario.launch(HomeActivity::class.java).use {
            rule.onNodeWithText("Setting").performClick()
            listOf(
                "Units" to UnitSettingActivity::class, "Data display" to DataDisplayActivity::class,
                "About AQI" to AboutAqiActivity::class, "Privacy" to PrivacyActivity::class,
                "Contact us" to ContactUsActivity::class
            ).forEach { (title, screen) ->
                rule.onNodeWithText(title).performClick()
                // Robolectric records a started intent without launching it, so the Setting tab
                // stays on screen for the next title. nextStartedActivity pops the recorded
                // intent, so each pass sees only what its own click started. The `!!` fails the
                // test if nothing was started.
                assertEquals(screen.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            }
        }
    }
}
