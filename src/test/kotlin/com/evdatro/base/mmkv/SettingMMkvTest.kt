package com.evdatro.base.mmkv

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingMMkvTest {

    @Test
    fun setValueReachesListenerAndReadsBack() {
        val seen = mutableListOf<Pair<Any, Any>>()
        val listener = object : DataChangeListener {
            override fun changed(oldValue: Any, newValue: Any) {
                seen += oldValue to newValue
            }
        }
        SettingMMkv.addListener(SettingFiled.INDEX_UNIT_VERSION, listener)
        assertEquals(0, SettingMMkv.getIntValue(SettingFiled.INDEX_UNIT_VERSION))

        SettingMMkv.setValue(SettingFiled.INDEX_UNIT_VERSION, 1)

        assertEquals(listOf<Pair<Any, Any>>(0 to 1), seen)
        assertEquals(1, SettingMMkv.getIntValue(SettingFiled.INDEX_UNIT_VERSION))
        SettingMMkv.removeListener(SettingFiled.INDEX_UNIT_VERSION, listener)
    }
}
