/*
 * Checks that SettingMMkv.setValue reports the old and the new value to a listener added for that
 * field, and that getIntValue then reads the new value.
 */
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
        val before = SettingMMkv.getIntValue(SettingFiled.INDEX_UNIT_VERSION)

        SettingMMkv.setValue(SettingFiled.INDEX_UNIT_VERSION, before + 1)

        // Exactly one change is reported, from before to before + 1.
        assertEquals(listOf<Pair<Any, Any>>(before to before + 1), seen)
        assertEquals(before + 1, SettingMMkv.getIntValue(SettingFiled.INDEX_UNIT_VERSION))
        // The listener is removed, then the original version is stored again for later tests.
        SettingMMkv.removeListener(SettingFiled.INDEX_UNIT_VERSION, listener)
        SettingMMkv.setValue(SettingFiled.INDEX_UNIT_VERSION, before)
    }
}
