/*
 * Tracks a unit-cache version in SettingMMkv: needUpdateCache compares it with
 * LATEST_UNIT_VERSION, updateCache stores that constant.
 */
package com.evdatro.aero.unit

import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv

object UnitVersionManager {
    private const val LATEST_UNIT_VERSION = 1 // 最新单位版本号

    private fun getCurrentUnitVersion(): Int {
        return SettingMMkv.getIntValue(SettingFiled.INDEX_UNIT_VERSION)
    }

    // 是否需要强制更新本地单位缓存
    fun needUpdateCache(): Boolean {
        // A stored 0 returns true.
        return getCurrentUnitVersion() < LATEST_UNIT_VERSION
    }

    fun updateCache() {
        SettingMMkv.setValue(
            SettingFiled.INDEX_UNIT_VERSION, LATEST_UNIT_VERSION
        )
    }
}
