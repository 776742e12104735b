/*
 * Drives the pollutant picker reached from Home's Setting tab and checks three things: the
 * selection stored under SELECTED_POLLUTANTS keeps between one and four pollutants, a refused tap
 * leaves its switch unchanged and raises a toast, and the Device tab's cards match the last stored
 * choice. Each test instance signs up a fresh account on construction and finds Compose nodes by
 * their text. reset then empties the login and the selection, so a later start neither logs in by
 * itself nor inherits this choice.
 */
package com.evdatro.aero.display

import android.app.Application
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evdatro.TestBackend
import com.evdatro.aero.R
import com.evdatro.aero.home.HomeActivity
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.business.pollutant.Pollutant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DataDisplayActivityTest {
    /**
     * The rule is empty because the test launches its activities itself through ActivityScenario;
     * the rule only finds nodes and waits.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Used for string resources and for the shadow's queue of started activities.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * JUnit builds a new instance for each test, so each test logs in as its own account; the
     * returned account is not kept.
     */
    init {
        TestBackend.signUpAndLogin("display${System.nanoTime()}@aero.test", "secret-1")
    }

    @After
    fun reset() {
        listOf(SettingFiled.LOGIN_NAME, SettingFiled.LOGIN_PWD, SettingFiled.LOGIN_INFO, SettingFiled.SELECTED_POLLUTANTS)
            .forEach { SettingMMkv.setValue(it, "") }
    }

    /**
     * Rows outside the scrolled area are not in the semantics tree, so the one scrollable
     * container is scrolled to the row first; onNode fails if there is more than one scrollable
     * node or the text matches more than one node.
     */
    private fun item(name: String): SemanticsNodeInteraction {
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name))
        return rule.onNodeWithText(name)
    }

    /**
     * The raw stored text, enum names joined by commas, such as "PM25,TEMPERATURE".
     */
    private fun stored() = SettingMMkv.getStringValue(SettingFiled.SELECTED_POLLUTANTS)
    /**
     * The true argument searches the unmerged tree, so texts inside merged nodes count.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text), true).fetchSemanticsNodes().isNotEmpty()

    // From Home: four are kept at most and one at least; after quick changes the Device tab's
    // cards show exactly the last choice.
    @Test
    fun selectionIsStoredWithinOneToFourAndCardsFollowTheLast() {
        ActivityScenario.launch(HomeActivity::class.java).use { home ->
            rule.waitUntil(10_000) { shows("Office A200") }
            rule.onNodeWithText("Setting").performClick()
            rule.onNodeWithText(app.getString(R.string.data_display)).performClick()
            // Home is stopped while the picker runs and resumed before the Device tab is checked.
            home.moveToState(Lifecycle.State.CREATED)
            // Robolectric only records the Intent that the click started, so the test takes it
            // from the queue and launches it itself.
            ActivityScenario.launch<DataDisplayActivity>(shadowOf(app).nextStartedActivity).use {
                // runCatching turns a failed assertion into another wait, until the list is shown
                // with PC0.3 on.
                rule.waitUntil(5000) { runCatching { item("PC0.3").assertIsOn() }.isSuccess }
                // The starting selection is AQI, PM10, PM2.5 and PC0.3, so CO2 would be a fifth:
                // its switch stays off and the limit toast shows.
                item("CO2").performClick()
                rule.waitForIdle()
                item("CO2").assertIsOff()
                assertEquals(app.getString(R.string.max_pollutants_selected), ShadowToast.getTextOfLatestToast())

                // Turning off three of those four leaves only AQI, stored as "AIR_QUALITY_INDEX".
                listOf("PM10", "PM2.5", "PC0.3").forEach { item(it).performClick() }
                rule.waitUntil(5000) { stored() == "AIR_QUALITY_INDEX" }
                // Turning off the only pollutant left is refused, so AQI stays on.
                item("AQI").performClick()
                rule.waitForIdle()
                item("AQI").assertIsOn()
                assertEquals(app.getString(R.string.at_least_one_pollutant), ShadowToast.getTextOfLatestToast())

                // Traced from {AQI}: CO2 on gives {AQI, CO2}, PM2.5 on gives three, Temperature on
                // gives four, AQI off gives {CO2, PM2.5, Temperature}, CO2 off gives {PM2.5,
                // Temperature}.
                listOf("CO2", "PM2.5", "Temperature", "AQI", "CO2").forEach { item(it).performClick() }
                rule.waitUntil(5000) { stored() == "PM25,TEMPERATURE" }
                // A new repository reads the same pair back, in this order.
                assertEquals(listOf(Pollutant.PM25, Pollutant.TEMPERATURE), runBlocking { DataDisplayRepository().getSelectedPollutants() }.toList())
            }
            home.moveToState(Lifecycle.State.RESUMED)
            rule.onNodeWithText("Device").performClick()
            // The Temperature card is labelled "Temp"; every other pollutant named here must be
            // absent.
            val exact = { shows("PM2.5") && shows("Temp") && listOf("AQI", "CO2", "PM10", "PC0.3").none { shows(it) } }
            rule.waitUntil(10_000) { exact() }
            // After the first match, the wait and the second check catch a late update from an
            // earlier tap in the burst that could still replace the cards.
            Thread.sleep(1500)
            rule.waitForIdle()
            assertEquals(true, exact())
        }
    }
}
