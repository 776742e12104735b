package com.evdatro.aero.unit

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.business.pollutant.Pollutant
import com.evdatro.business.pollutant.PollutantDataUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnitSettingActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<UnitSettingActivity>()

    private var before = ""

    // As at login: the stored units (defaults on first use) are handed to the value converter.
    @Before
    fun login() {
        PollutantDataUtils.initPollutantUnit(runBlocking { UnitSettingRepository().getCurrentPollutantUnit() })
        before = SettingMMkv.getStringValue(SettingFiled.INDEX_UNIT)
    }

    @After
    fun reset() = SettingMMkv.setValue(SettingFiled.INDEX_UNIT, before)

    // T1: Temperature switched to °F is stored, and readings shown elsewhere follow it.
    @Test
    fun chosenUnitIsStoredAndReadingsFollow() {
        assertEquals("°C", PollutantDataUtils.getFinalData(index = Pollutant.TEMPERATURE, value = 20f, online = true).unit)
        rule.waitUntil(5000) { rule.onAllNodesWithText("AQI").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("°F"))
        rule.onNodeWithText("°F").performClick()

        rule.waitUntil(5000) { SettingMMkv.getStringValue(SettingFiled.INDEX_UNIT).contains("\"temperature\":\"°F\"") }
        val shown = PollutantDataUtils.getFinalData(index = Pollutant.TEMPERATURE, value = 20f, online = true)
        assertEquals("°F", shown.unit)
        assertEquals(68f, shown.value)
    }
}
