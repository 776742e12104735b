/*
 * Carries the user's chosen display unit for each measured quantity as strings, plus optional
 * language and time zone, and turns those units into a lookup keyed by Pollutant.
 */
package com.evdatro.business.user

import androidx.annotation.Keep
import com.evdatro.business.pollutant.Pollutant

@Keep
data class PollutantUnit(
    val aqi: String,
    val co2: String,
    val co: String,
    val language: String? = "",
    val no2: String,
    val ozone: String,
    val pm10: String,
    val pm25: String,
    val temperature: String,
    val timeZone: String? = "",
    val tvoc: String,
    val pressure: String,
    val so2: String,
    val hcho: String,
    val h2: String,
    val nh3: String,
    val h2s: String,
    val pc25: String,
    val pc03: String,
    val pc10: String,
) {
    /**
     * Maps the 18 unit fields to their Pollutant; language and timeZone get no entry, so a caller
     * looking up a unit never sees them.
     */
    fun toMap(): Map<Pollutant, String> {
        val map = mapOf<Pollutant, String>(
            Pollutant.AIR_QUALITY_INDEX to aqi,
            Pollutant.PM25 to pm25,
            Pollutant.PM10 to pm10,
            Pollutant.TVOC to tvoc,
            Pollutant.NO2 to no2,
            Pollutant.TEMPERATURE to temperature,
            Pollutant.OZONE to ozone,
            Pollutant.PRESSURE to pressure,
            Pollutant.CO2 to co2,
            Pollutant.CO to co,
            Pollutant.PC25 to pc25,
            Pollutant.PC03 to pc03,
            Pollutant.PC10 to pc10,
            Pollutant.SO2 to so2,
            Pollutant.HCHO to hcho,
            Pollutant.H2 to h2,
            Pollutant.NH3 to nh3,
            Pollutant.H2S to h2s
        )
        return map
    }
}
