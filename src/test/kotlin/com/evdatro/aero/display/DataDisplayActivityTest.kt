package com.evdatro.aero.display

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.evdatro.aero.R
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DataDisplayActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<DataDisplayActivity>()

    @After
    fun reset() = SettingMMkv.setValue(SettingFiled.SELECTED_POLLUTANTS, "")

    private fun item(name: String): SemanticsNodeInteraction {
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name))
        return rule.onNodeWithText(name)
    }

    private fun stored() = SettingMMkv.getStringValue(SettingFiled.SELECTED_POLLUTANTS)

    // T2: four are kept at most and one at least; each change is stored for the device cards.
    @Test
    fun selectionIsStoredWithinOneToFour() {
        rule.waitUntil(5000) { runCatching { item("PC0.3").assertIsOn() }.isSuccess }
        item("CO2").performClick()
        rule.waitForIdle()
        item("CO2").assertIsOff()
        assertEquals(rule.activity.getString(R.string.max_pollutants_selected), ShadowToast.getTextOfLatestToast())

        listOf("PM10", "PM2.5", "PC0.3").forEach { item(it).performClick() }
        rule.waitUntil(5000) { stored() == "AIR_QUALITY_INDEX" }
        item("AQI").performClick()
        rule.waitForIdle()
        item("AQI").assertIsOn()
        assertEquals(rule.activity.getString(R.string.at_least_one_pollutant), ShadowToast.getTextOfLatestToast())

        item("CO2").performClick()
        rule.waitUntil(5000) { stored() == "AIR_QUALITY_INDEX,CO2" }
        // What the Device tab reads for its cards.
        assertEquals(
            listOf(Pollutant.AIR_QUALITY_INDEX, Pollutant.CO2),
            runBlocking { DataDisplayRepository().getSelectedPollutants() }.toList()
        )
    }
}
