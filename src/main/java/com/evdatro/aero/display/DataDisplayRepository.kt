/*
 * Stores the selected pollutant set as a comma-joined string of enum names in SettingMMkv, reading
 * and writing on the IO dispatcher.
 */
package com.evdatro.aero.display

import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.business.pollutant.Pollutant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataDisplayRepository {
    suspend fun getSelectedPollutants(): Set<Pollutant> = withContext(Dispatchers.IO) {
        val stored = SettingMMkv.getStringValue(SettingFiled.SELECTED_POLLUTANTS)
        // An empty stored value falls back to a fixed default of four pollutants.
        if (stored.isEmpty()) {
            setOf(Pollutant.AIR_QUALITY_INDEX, Pollutant.PM10, Pollutant.PM25, Pollutant.PC03)
        } else {
            try {
                // Names that match no entry are dropped and duplicates collapse into the set, so
                // if no name matches, the result is empty.
                stored.split(",").mapNotNull { name ->
                    try {
                        Pollutant.valueOf(name.trim())
                    } catch (_: IllegalArgumentException) {
                        null
                    }
                }.toSet()
            } catch (_: Exception) {
                setOf(Pollutant.AIR_QUALITY_INDEX, Pollutant.PM10, Pollutant.PM25, Pollutant.PC03)
            }
        }
    }

    suspend fun saveSelectedPollutants(pollutants: Set<Pollutant>) {
        withContext(Dispatchers.IO) {
            // For example, {PM10, PM25} is stored as "PM10,PM25", which the reader splits back on
            // commas.
            val joined = pollutants.joinToString(",") { it.name }
            SettingMMkv.setValue(SettingFiled.SELECTED_POLLUTANTS, joined)
        }
    }
}
