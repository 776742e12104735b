/*
 * Loads and saves the user's chosen unit for each pollutant as a Gson JSON string in SettingMMkv
 * under INDEX_UNIT, on the IO dispatcher. getCurrentPollutantUnit returns the stored value only
 * when it is non-empty and UnitVersionManager reports no cache update is needed. Otherwise it
 * builds defaults, persists them through savePollutantUnit and returns them.
 */
package com.evdatro.aero.unit

import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.business.pollutant.Pollutant
import com.evdatro.business.user.PollutantUnit
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnitSettingRepository {
    /**
     * The defaults use the second unit for AQI and CO2 and the first unit for every other
     * pollutant, and they leave language and timeZone blank.
     */
    private suspend fun createDefaultPollutantUnit(): PollutantUnit {
        UnitVersionManager.updateCache()
        val pollutantUnit = PollutantUnit(
            aqi = Pollutant.AIR_QUALITY_INDEX.units[1],
            co2 = Pollutant.CO2.units[1],
            co = Pollutant.CO.units[0],
            language = "",
            no2 = Pollutant.NO2.units[0],
            ozone = Pollutant.OZONE.units[0],
            pm10 = Pollutant.PM10.units[0],
            pm25 = Pollutant.PM25.units[0],
            temperature = Pollutant.TEMPERATURE.units[0],
            timeZone = "",
            tvoc = Pollutant.TVOC.units[0],
            pressure = Pollutant.PRESSURE.units[0],
            so2 = Pollutant.SO2.units[0],
            hcho = Pollutant.HCHO.units[0],
            h2 = Pollutant.H2.units[0],
            nh3 = Pollutant.NH3.units[0],
            h2s = Pollutant.H2S.units[0],
            pc25 = Pollutant.PC25.units[0],
            pc03 = Pollutant.PC03.units[0],
            pc10 = Pollutant.PC10.units[0]
        )
        savePollutantUnit(pollutantUnit)
        return pollutantUnit
    }

    suspend fun getCurrentPollutantUnit(): PollutantUnit {
        return withContext(Dispatchers.IO) {
            val unitJson = SettingMMkv.getStringValue(SettingFiled.INDEX_UNIT)
            try {
                if (unitJson.isNotEmpty()) {
                    // The stored units are reused only while this version check passes, and fresh
                    // defaults replace them otherwise.
                    if (UnitVersionManager.needUpdateCache().not()) {
                        val unit = Gson().fromJson(unitJson, PollutantUnit::class.java)
                        return@withContext unit
                    }
                }
                createDefaultPollutantUnit()
            } catch (e: Exception) {
                // A malformed JSON string or any other exception also falls back to defaults,
                // which overwrites the bad stored value.
                createDefaultPollutantUnit()
            }
        }
    }

    suspend fun savePollutantUnit(pollutantUnit: PollutantUnit) {
        withContext(Dispatchers.IO) {
            val json = Gson().toJson(pollutantUnit)
            SettingMMkv.setValue(SettingFiled.INDEX_UNIT, json)
        }
    }

}
