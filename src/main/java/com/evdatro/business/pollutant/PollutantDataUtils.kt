/*
 * Turns raw device readings into display records that hold a name, a unit, a value and a colour
 * level for each Pollutant. getFinalData is the entry point. It takes the reading from a
 * DeviceDataDetailInfo or from a plain value. When the device is online, it passes the reading
 * through a per-pollutant helper that converts it into the chosen unit and, for most pollutants,
 * grades the unconverted reading with a matching colour function. The chosen units come from a
 * PollutantUnit cached in cachedUnit, which initPollutantUnit seeds and a listener it registers
 * reloads from SettingMMkv after each change to the stored setting. The PollutantUnit extension
 * functions map stored unit numbers, mostly 1-based, to unit strings.
 */
package com.evdatro.business.pollutant

import com.evdatro.base.log.AppLogger
import com.evdatro.base.mmkv.DataChangeListener
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.user.PollutantUnit
import com.google.gson.Gson
import kotlin.math.ln

@Suppress("MemberVisibilityCanBePrivate", "MayBeConstant")
object PollutantDataUtils {
    private const val TAG = "PollutantDataUtils"

    /**
     * Created on first access and then reused, so every call to initPollutantUnit hands
     * SettingMMkv the same listener object.
     */
    private val listenerLazy = lazy { newListener() }

    /**
     * The listener ignores the old and new values it receives and rereads the whole stored setting
     * with getUnit(true), so cachedUnit follows the stored JSON after each change to the watched
     * field.
     */
    private fun newListener(): DataChangeListener {
        return object : DataChangeListener {
            override fun changed(oldValue: Any, newValue: Any) {
                cachedUnit = getUnit(true)
                AppLogger.d(TAG, "changed: $newValue unit:${cachedUnit}")
            }
        }
    }

    private val listener
        get() = listenerLazy.value

    //PM2.5 pollutant data conversion
    private fun getPm25(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.PM25
        val units = pollutant.units
        val d = when {
            value <= 0 || unit == units[0] -> value//defaultValue
            unit == units[1] -> value / 1000
            else -> value//defaultValue
        }
        return PollutantShowDetail(pollutant.showName, unit, d, getPm25Color(value))
    }

    /**
     * The stored pm25 setting is a 1-based number, so "2" picks index 1, the second unit. Zero, a
     * negative number or a number past the list falls back to the first unit. Text that parseInt
     * cannot read is caught, logged and also mapped to the first unit.
     */
    fun PollutantUnit.getPM25Unit(): String {
        return try {
            val index = Integer.parseInt(pm25) - 1
            val unitIndex = if (index >= 0 && index < Pollutant.PM25.units.size) index else 0
            Pollutant.PM25.units[unitIndex]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getPM25Unit error: $e")
            Pollutant.PM25.units[0]
        }
    }

    /**
     * Uses the same 1-based lookup as getPM25Unit on the temperature setting, with the first
     * temperature unit as the fallback in both failure paths.
     */
    fun PollutantUnit.getTempUnit(): String {
        return try {
            val index = Integer.parseInt(temperature) - 1
            val unitIndex =
                if (index >= 0 && index < Pollutant.TEMPERATURE.units.size) index else 0
            Pollutant.TEMPERATURE.units[unitIndex]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getTempUnit error: $e")
            Pollutant.TEMPERATURE.units[0]
        }
    }

    //Temperature data conversion
    private fun getTempeData(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.TEMPERATURE
        val units = pollutant.units
        val d = when {
            unit == units[0] -> value//defaultValue
            else -> 9 * value / 5 + 32f
        }
        return PollutantShowDetail(pollutant.showName, unit, d, getTempeColor(value))
    }

    /**
     * The two failure paths give different units here: a number outside the list gives the first
     * CO2 unit, while unreadable text gives the second.
     */
    fun PollutantUnit.getCo2Unit(): String {
        return try {
            val index = Integer.parseInt(co2) - 1
            val unitIndex =
                if (index >= 0 && index < Pollutant.CO2.units.size) index else 0
            Pollutant.CO2.units[unitIndex]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getCo2Unit error: $e")
            Pollutant.CO2.units[1]
        }
    }

    //co2 data conversion
    private fun getCo2Value(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.CO2
        val units = pollutant.units
        val d = when {
            value <= 0 -> value//defaultValue
            unit == units[1] -> value//defaultValue
            else -> value * 1000
        }
        return PollutantShowDetail(pollutant.showName, unit, d, getCo2Color(value))
    }

    /**
     * Four units are handled, each derived from the first. The second divides by 1000. The third
     * also multiplies by 28.01/24.45, so 5000 becomes 5 × 28.01 / 24.45 ≈ 5.73. The fourth divides
     * that by 1000 again, giving about 0.00573. Readings of zero or below and unknown units are
     * left as they are.
     */
    private fun getCoValue(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.CO
        val units = pollutant.units
        val d = when {
            value <= 0 -> value//defaultValue
            unit == units[0] -> value//defaultValue
            unit == units[1] -> value / 1000f
            unit == units[2] -> value / 1000f * 28.01f / 24.45f
            unit == units[3] -> value / 1000f * 28.01f / 24.45f / 1000
            else -> value
        }
        return PollutantShowDetail(pollutant.showName, unit, d, getCoColor(value))
    }

    /**
     * Only the second unit changes the value, dividing by 1000, so 150 becomes 0.15. The colour is
     * graded on the raw reading.
     */
    private fun getSO2Data(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.SO2
        val units = pollutant.units
        val d = when {
            value <= 0 -> value//defaultValue
            unit == units[0] -> value//defaultValue
            unit == units[1] -> value / 1000f
            else -> value
        }
        return PollutantShowDetail(pollutant.showName, unit, d, getSO2Color(value))
    }

    /**
     * Conversion is delegated to getPpbOrPpm with the NH3 unit list, while the colour uses the raw
     * reading through getNh3Color.
     */
    private fun getNH3Data(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.NH3
        val units = pollutant.units
        return PollutantShowDetail(
            pollutant.showName,
            unit,
            getPpbOrPpm(unit, units, value),
            getNh3Color(value)
        )
    }

    //NO2 data conversion
    private fun getNO2Data(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.NO2
        val units = pollutant.units
        val d = when {
            value <= 0 -> value//defaultValue
            unit == units[0] -> value//defaultValue
            unit == units[1] -> value / 1000f
            unit == units[2] -> value * 4.5f
            unit == units[3] -> value * 4.5f / 1000
            else -> value
        }
        return PollutantShowDetail(pollutant.showName, unit, d, getNo2Color(value))
    }

    /**
     * Uses the 1-based lookup, with the first NO2 unit as the fallback for both out-of-range
     * numbers and unreadable text.
     */
    fun PollutantUnit.getNo2Unit(): String {
        return try {
            val index = Integer.parseInt(no2) - 1
            val unitIndex = if (index >= 0 && index < Pollutant.NO2.units.size) index else 0
            Pollutant.NO2.units[unitIndex]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getNo2Unit error: $e")
            Pollutant.NO2.units[0]
        }
    }

    /**
     * Only the second unit changes the value, dividing by 10, so 1013 becomes 101.3. The first
     * unit, readings of zero or below and unknown strings pass through.
     */
    private fun getPressure(unit: String, units: Array<String>, value: Float): Float {
        return when {
            value <= 0 -> value//defaultValue
            unit == units[0] -> value//defaultValue
            unit == units[1] -> value / 10f
            else -> value
        }
    }

    /**
     * Uses the same factors as getNO2Data, 4.5 for the third unit and 4.5/1000 for the fourth, but
     * grades the raw reading with the ozone bands.
     */
    private fun getOzoneData(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.OZONE
        val units = pollutant.units
        val d = when {
            value <= 0 -> value//defaultValue
            unit == units[0] -> value//defaultValue
            unit == units[1] -> value / 1000f
            unit == units[2] -> value * 4.5f
            unit == units[3] -> value * 4.5f / 1000
            else -> value
        }
        return PollutantShowDetail(pollutant.showName, unit, d, getOzoneColor(value))
    }

    /**
     * Uses the 1-based lookup, with the first ozone unit as the fallback in both failure paths.
     */
    fun PollutantUnit.getOzoneUnit(): String {
        return try {
            val index = Integer.parseInt(ozone) - 1
            val unitIndex = if (index >= 0 && index < Pollutant.OZONE.units.size) index else 0
            Pollutant.OZONE.units[unitIndex]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getOzoneUnit error: $e")
            Pollutant.OZONE.units[0]
        }
    }

    //hcho unit conversion
    private fun getHCHOData(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.HCHO
        val units = pollutant.units
        val d = when {
            value <= 0 -> value//defaultValue
            unit == units[0] -> value//defaultValue
            unit == units[1] -> value / 1000f
            unit == units[2] -> value * 1.23f
            unit == units[3] -> 1.23f * value / 1000
            else -> value
        }
        return PollutantShowDetail(pollutant.showName, unit, d, getHCHOColor(value))
    }

    /**
     * Shared by NH3 and H2S. The unit list passed in decides which string counts as first or
     * second, and only the second divides by 1000.
     */
    private fun getPpbOrPpm(unit: String, units: Array<String>, value: Float): Float {
        return when {
            value <= 0 -> value//defaultValue
            unit == units[0] -> value//defaultValue
            unit == units[1] -> value / 1000f
            else -> value
        }
    }

    /**
     * Used by getPm10Data. It does the same arithmetic as getPpbOrPpm and divides by 1000 only for
     * the second unit, so 54 becomes 0.054.
     */
    private fun getUgOrMg(unit: String, units: Array<String>, value: Float): Float {
        return when {
            value <= 0 -> value//defaultValue
            unit == units[0] -> value//defaultValue
            unit == units[1] -> value / 1000f
            else -> value
        }
    }

    /**
     * Uses the 1-based lookup, with the first PM10 unit as the fallback in both failure paths.
     */
    fun PollutantUnit.getPM10Unit(): String {
        return try {
            val index = Integer.parseInt(pm10) - 1
            val unitIndex = if (index >= 0 && index < Pollutant.PM10.units.size) index else 0
            Pollutant.PM10.units[unitIndex]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getPM10Unit error: $e")
            Pollutant.PM10.units[0]
        }
    }

    /**
     * As in getCo2Unit, the failure paths differ: a number outside the list gives the first AQI
     * unit, while unreadable text gives the second.
     */
    fun PollutantUnit.getAqiUnit(): String {
        return try {
            val index = Integer.parseInt(aqi) - 1
            val unitIndex = if (index >= 0 && index < Pollutant.AIR_QUALITY_INDEX.units.size) index else 0
            Pollutant.AIR_QUALITY_INDEX.units[unitIndex]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getAqiUnit error: $e")
            Pollutant.AIR_QUALITY_INDEX.units[1]
        }
    }

    /**
     * Uses the 1-based lookup, with the first pressure unit as the fallback in both failure paths.
     */
    fun PollutantUnit.getPressureUnit(): String {
        return try {
            val index = Integer.parseInt(pressure) - 1
            val unitIndex = if (index >= 0 && index < Pollutant.PRESSURE.units.size) index else 0
            Pollutant.PRESSURE.units[unitIndex]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getPressureUnit error: $e")
            Pollutant.PRESSURE.units[0]
        }
    }

    /**
     * Uses the 1-based lookup, with the first CO unit as the fallback in both failure paths.
     */
    fun PollutantUnit.getCoUnit(): String {
        return try {
            val index = Integer.parseInt(co) - 1
            val unitIndex = if (index >= 0 && index < Pollutant.CO.units.size) index else 0
            Pollutant.CO.units[unitIndex]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getCoUnit error: $e")
            Pollutant.CO.units[0]
        }
    }

    /**
     * Unlike the other unit getters, the stored number is used as the index directly, without
     * subtracting one: "0" picks the first unit and "1" the second. Negative numbers, numbers past
     * the list and unreadable text all fall back to the first unit.
     */
    fun PollutantUnit.getTVOCUnit(): String {
        return try {
            val intIndex = Integer.parseInt(tvoc)
            val index = if (intIndex < 0 || intIndex >= Pollutant.TVOC.units.size) 0 else intIndex
            Pollutant.TVOC.units[index]
        } catch (e: Exception) {
            AppLogger.e(TAG, "getTVOCUnit error: $e")
            Pollutant.TVOC.units[0]
        }
    }

    /**
     * Returns the share of 13140 that remains after subtracting the value. For example, 6570 gives
     * 0.5, 0 gives 1.0, and anything above 13140 gives a negative result.
     */
    fun getPmTvocLifeTime(value: Float): Float {
        return (13140f - value) / 13140f
    }

    /**
     * Air quality index data conversion
     */
    private fun getAQIValue(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.AIR_QUALITY_INDEX
        return PollutantShowDetail(
            pollutant.showName,
            unit,
            value,
            colorLevel = getAQILevelColor(value.toInt())
        )
    }


    /**
     * Each branch takes the matching field of data when data is given and that field is not null,
     * and otherwise uses the value argument. Offline, the reading is returned unconverted with a
     * fixed unit from the pollutant's list. Its colour is whatever PollutantShowDetail assigns by
     * default, except for noise and pressure, which are set to Good. Online, the reading goes to
     * the pollutant's converter, with the matching field of the cached PollutantUnit used as the
     * unit string.
     */
    fun getFinalData(
        data: DeviceDataDetailInfo? = null,
        index: Pollutant,
        value: Float = 0f,
        online: Boolean
    ): PollutantShowDetail {
        // getUnit loads and caches the setting on the first call, even when the device is offline
        // and the units go unused.
        val unit = getUnit()
        return when (index) {
            Pollutant.AIR_QUALITY_INDEX -> {
                val valueFinal = data?.airQuality ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.AIR_QUALITY_INDEX.showName,
                        Pollutant.AIR_QUALITY_INDEX.units[0],
                        valueFinal
                    )
                } else {
                    getAQIValue(unit.aqi, valueFinal)
                }
            }

            Pollutant.CO2 -> {
                val valueFinal = data?.co2 ?: value
                // The offline CO2 record uses the second unit, which is the one getCo2Value leaves
                // unscaled.
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.CO2.showName,
                        Pollutant.CO2.units[1],
                        valueFinal
                    )
                } else {
                    getCo2Value(unit.co2, valueFinal)
                }
            }

            Pollutant.CO -> {
                val valueFinal = data?.co ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.CO.showName,
                        Pollutant.CO.units[0],
                        valueFinal
                    )
                } else {
                    getCoValue(unit.co, valueFinal)
                }
            }

            Pollutant.PM25 -> {
                val valueFinal = data?.pm25 ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.PM25.showName,
                        Pollutant.PM25.units[0],
                        valueFinal
                    )
                } else {
                    getPm25(unit.pm25, valueFinal)
                }
            }

            Pollutant.TEMPERATURE -> {
                val valueFinal = data?.temperature ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.TEMPERATURE.showName,
                        Pollutant.TEMPERATURE.units[0],
                        valueFinal
                    )
                } else {
                    getTempeData(unit.temperature, valueFinal)
                }
            }

            Pollutant.TVOC -> {
                val valueFinal = data?.tvoc ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.TVOC.showName,
                        Pollutant.TVOC.units[0],
                        valueFinal
                    )
                } else {
                    getTVOCData(unit.tvoc, valueFinal)
                }
            }

            Pollutant.NOISE -> {
                val valueFinal = data?.noise ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.NOISE.showName,
                        Pollutant.NOISE.units[0],
                        valueFinal,
                        colorLevel = LevelColor.Good
                    )
                } else {
                    // Noise ignores the stored setting and always uses its first unit, and
                    // getNoiseData marks it Good whatever the reading.
                    getNoiseData(Pollutant.NOISE.units[0], valueFinal)
                }
            }

            Pollutant.HUMIDITY -> {
                val valueFinal = data?.humidity ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.HUMIDITY.showName,
                        Pollutant.HUMIDITY.units[0],
                        valueFinal
                    )
                } else {
                    // Like noise, humidity always uses its first unit, and only its colour depends
                    // on the reading.
                    getHumidityData(Pollutant.HUMIDITY.units[0], valueFinal)
                }
            }

            Pollutant.LIGHT -> {
                val valueFinal = data?.light ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.LIGHT.showName,
                        Pollutant.LIGHT.units[0],
                        valueFinal
                    )
                } else {
                    // Light has no converter: online and offline both give the first unit and the
                    // raw reading, and the online record is marked Good.
                    PollutantShowDetail(
                        Pollutant.LIGHT.showName,
                        Pollutant.LIGHT.units[0],
                        valueFinal,
                        LevelColor.Good
                    )
                }
            }

            Pollutant.PM10 -> {
                val valueFinal = data?.pm10 ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.PM10.showName,
                        Pollutant.PM10.units[0],
                        valueFinal
                    )
                } else {
                    getPm10Data(unit.pm10, valueFinal)
                }
            }

            Pollutant.NO2 -> {
                val valueFinal = data?.no2 ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.NO2.showName,
                        Pollutant.NO2.units[0],
                        valueFinal
                    )
                } else {
                    getNO2Data(unit.no2, valueFinal)
                }
            }

            Pollutant.NOX -> {
                val valueFinal = data?.nox ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.NOX.showName,
                        "",
                        valueFinal
                    )
                } else {
                    getNOXData("", valueFinal)
                }
            }

            Pollutant.OZONE -> {
                val valueFinal = data?.ozone ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.OZONE.showName,
                        Pollutant.OZONE.units[0],
                        valueFinal
                    )
                } else {
                    getOzoneData(unit.ozone, valueFinal)
                }
            }

            Pollutant.SO2 -> {
                val valueFinal = data?.so2 ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.SO2.showName,
                        Pollutant.SO2.units[0],
                        valueFinal
                    )
                } else {
                    getSO2Data(unit.so2, valueFinal)
                }
            }

            Pollutant.PC25 -> {
                val valueFinal = data?.pc25 ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.PC25.showName,
                        Pollutant.PC25.units[0],
                        valueFinal
                    )
                } else {
                    getPC25Data(unit.pc25, valueFinal)
                }
            }

            Pollutant.PC03 -> {
                val valueFinal = data?.pc03 ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.PC03.showName,
                        Pollutant.PC03.units[0],
                        valueFinal
                    )
                } else {
                    getPC03Data(unit.pc03, valueFinal)
                }
            }

            Pollutant.PC10 -> {
                val valueFinal = data?.pc10 ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.PC10.showName,
                        Pollutant.PC10.units[0],
                        valueFinal
                    )
                } else {
                    getPC10Data(unit.pc10, valueFinal)
                }
            }

            Pollutant.HCHO -> {
                val valueFinal = data?.hcho ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.HCHO.showName,
                        Pollutant.HCHO.units[0],
                        valueFinal
                    )
                } else {
                    getHCHOData(unit.hcho, valueFinal)
                }
            }

            Pollutant.H2 -> {
                val valueFinal = data?.h2 ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.H2.showName,
                        Pollutant.H2.units[0],
                        valueFinal
                    )
                } else {
                    getH2Data(unit.h2, valueFinal)
                }
            }

            Pollutant.NH3 -> {
                val valueFinal = data?.nh3 ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.NH3.showName,
                        Pollutant.NH3.units[0],
                        valueFinal
                    )
                } else {
                    getNH3Data(unit.nh3, valueFinal)
                }
            }

            Pollutant.H2S -> {
                val valueFinal = data?.h2s ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.H2S.showName,
                        Pollutant.H2S.units[0],
                        valueFinal
                    )
                } else {
                    getH2SData(unit.h2s, valueFinal)
                }
            }

            Pollutant.PRESSURE -> {
                val valueFinal = data?.pressure ?: value
                if (online.not()) {
                    PollutantShowDetail(
                        Pollutant.PRESSURE.showName,
                        Pollutant.PRESSURE.units[0],
                        valueFinal,
                        colorLevel = LevelColor.Good
                    )
                } else {
                    getPressureData(unit.pressure, valueFinal)
                }
            }

            else -> {
                // Pollutants without a branch ignore data and show the value argument with the
                // first unit, always marked Good.
                PollutantShowDetail(
                    name = index.showName,
                    unit = index.units[0],
                    value = value,
                    colorLevel = LevelColor.Good
                )
            }
        }
    }

    /**
     * The unit is passed through and no conversion or grading happens.
     */
    private fun getNoiseData(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.NOISE
        return PollutantShowDetail(
            pollutant.showName, unit, value, LevelColor.Good
        )
    }

    /**
     * The reading is cut to a whole number before grading because getHumColor's bands cover whole
     * numbers only. For example, 14.5 becomes 14 and is VeryUnhealthy instead of falling into the
     * gap between 14 and 15.
     */
    private fun getHumidityData(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.HUMIDITY
        return PollutantShowDetail(
            pollutant.showName, unit, value, getHumColor(value.toInt().toFloat())
        )
    }

    /**
     * Converts a raw index along a logarithmic curve. For the second unit, 100 gives ln(501 − 100)
     * = ln 401 ≈ 5.994, minus 6.24 is about −0.246, and times −381.97 is about 94.0. The third and
     * fifth units use −878.53 and −996.94, giving about 216.2 and 245.3 for 100, and the fourth
     * and sixth divide those by 1000. A reading of 501 or more puts zero or a negative number into
     * ln, so the result is infinite or NaN.
     */
    private fun getTVOCData(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.TVOC
        val units = pollutant.units
        val d = when {
            value <= 0 -> value//defaultValue
            unit == units[0] -> value//defaultValue
            unit == units[1] -> -381.97f * (ln((501 - value).toDouble()).toFloat() - 6.24f)
            unit == units[2] -> -878.53f * (ln((501 - value).toDouble()).toFloat() - 6.24f)
            unit == units[3] -> -878.53f * (ln((501 - value).toDouble()).toFloat() - 6.24f) / 1000
            unit == units[4] -> -996.94f * (ln((501 - value).toDouble()).toFloat() - 6.24f)
            unit == units[5] -> -996.94f * (ln((501 - value).toDouble()).toFloat() - 6.24f) / 1000
            else -> value
        }
        AppLogger.d(TAG, "unit:$unit, value:$d")
        return PollutantShowDetail(
            pollutant.showName, unit, d, getTVOCColor(value.toInt())
        )
    }

    /**
     * Converted through getUgOrMg and graded on the raw reading with the PM10 bands.
     */
    private fun getPm10Data(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.PM10
        return PollutantShowDetail(
            pollutant.showName,
            unit,
            getUgOrMg(unit, pollutant.units, value),
            getPm10Color(value)
        )
    }

    /**
     * Particle counts keep the unit string they are given and are always marked Good.
     */
    private fun getPC10Data(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.PC10
        return PollutantShowDetail(
            pollutant.showName,
            unit,
            getPcData(unit, value, pollutant.units),
            LevelColor.Good
        )
    }

    // Particle counts are shown as measured, whatever the unit
    private fun getPcData(unit: String, value: Float, units: Array<String>): Float {
        return value
    }

    private fun getPC25Data(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.PC25
        return PollutantShowDetail(
            pollutant.showName,
            unit,
            getPcData(unit, value, pollutant.units),
            LevelColor.Good
        )
    }

    private fun getPC03Data(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.PC03
        return PollutantShowDetail(
            pollutant.showName,
            unit,
            getPcData(unit, value, pollutant.units),
            LevelColor.Good
        )
    }

    /**
     * Bands are checked in order on the raw reading: 25 is Good, 50.5 is Moderate, 80.9 is
     * UnhealthyFSG, and anything from 401 up is Hazardous.
     */
    private fun getHCHOColor(value: Float): LevelColor {
        return when {
            value <= 25f -> LevelColor.Good
            value < 51f -> LevelColor.Moderate
            value < 81f -> LevelColor.UnhealthyFSG
            value < 201f -> LevelColor.Unhealthy
            value < 401f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * H2 is never converted, and the unit is only carried through. The colour uses inclusive upper
     * bounds, so 0.5 is Moderate and 0.51 is UnhealthyFSG.
     */
    private fun getH2Data(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.H2
        val levelColor = when {
            value <= 0.1f -> LevelColor.Good
            value <= 0.5f -> LevelColor.Moderate
            value <= 1.0f -> LevelColor.UnhealthyFSG
            value <= 2.0f -> LevelColor.Unhealthy
            value <= 4.0f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
        return PollutantShowDetail(
            pollutant.showName,
            unit,
            value,
            levelColor
        )
    }

    /**
     * Uses inclusive upper bounds on the raw reading: 7 is Moderate, 7.1 is UnhealthyFSG, and
     * anything above 300 is Hazardous.
     */
    private fun getH2SColor(value: Float): LevelColor {
        return when {
            value <= 1.4f -> LevelColor.Good
            value <= 7f -> LevelColor.Moderate
            value <= 30f -> LevelColor.UnhealthyFSG
            value <= 100f -> LevelColor.Unhealthy
            value <= 300f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * Converted through getPpbOrPpm with the H2S unit list, and graded on the raw reading.
     */
    private fun getH2SData(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.H2S
        return PollutantShowDetail(
            pollutant.showName,
            unit,
            getPpbOrPpm(unit, pollutant.units, value),
            getH2SColor(value)
        )
    }

    /**
     * Readings up to 70 are Good and anything above is VeryUnhealthy, so 71 already skips the
     * middle levels.
     */
    private fun getNoiseColor(value: Float): LevelColor {
        return when {
            value <= 70f -> LevelColor.Good
            value > 70f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Moderate
        }
    }

    /**
     * Negative readings are Good, and from there the bounds are inclusive, so 20 is Good and 80 is
     * UnhealthyFSG.
     */
    private fun getSO2Color(value: Float): LevelColor {
        return when {
            value < 0 -> LevelColor.Good
            value <= 20f -> LevelColor.Good
            value <= 75f -> LevelColor.Moderate
            value <= 185.0f -> LevelColor.UnhealthyFSG
            value <= 304f -> LevelColor.Unhealthy
            value <= 500f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * The integer ranges leave no gaps between whole numbers, and anything above 300 is Hazardous.
     */
    private fun getAQILevelColor(value: Int): LevelColor {
        return when (value) {
            in 0..50 -> LevelColor.Good
            in 51..100 -> LevelColor.Moderate
            in 101..150 -> LevelColor.UnhealthyFSG
            in 151..200 -> LevelColor.Unhealthy
            in 201..300 -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * The range starts at −10, so slightly negative readings still count as Good. Both TVOC and
     * NOX use these bands after truncating to an integer, so 100.9 is Good.
     */
    private fun getTVOCColor(value: Int): LevelColor {
        return when (value) {
            in -10..100 -> LevelColor.Good
            in 101..150 -> LevelColor.Moderate
            in 151..200 -> LevelColor.UnhealthyFSG
            in 201..300 -> LevelColor.Unhealthy
            in 301..500 -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * Uses inclusive upper bounds: 54 is Good, 55 is Moderate, and anything above 424 is
     * Hazardous.
     */
    private fun getPm10Color(value: Float): LevelColor {
        return when {
            value < 0 -> LevelColor.Good
            value <= 54f -> LevelColor.Good
            value <= 154f -> LevelColor.Moderate
            value <= 254f -> LevelColor.UnhealthyFSG
            value <= 354f -> LevelColor.Unhealthy
            value <= 424f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    private fun getPm25Color(value: Float): LevelColor {
        return when {
            // The ranges are closed and checked in order, each starting where the last ends. A
            // value of 9.0 is Good, and anything above it up to 35.4 is Moderate.
            value in 0.0f..9.0f -> LevelColor.Good
            value in 9.0f..35.4f -> LevelColor.Moderate
            value in 35.4f..55.4f -> LevelColor.UnhealthyFSG
            value in 55.4f..125.4f -> LevelColor.Unhealthy
            value in 125.4f..224.4f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * Each band pairs a low range with a high one, so 30 and 62 are both UnhealthyFSG. The bands
     * cover whole numbers only, so 0, anything above 100 and any fraction between bands end up
     * Hazardous; this is why getHumidityData truncates first.
     */
    private fun getHumColor(value: Float): LevelColor {
        return when {
            (value in 1.0f..14.0f) || (value in 81.0f..100.0f) -> LevelColor.VeryUnhealthy
            (value in 15.0f..19.0f) || (value in 65.0f..80.0f) -> LevelColor.Unhealthy
            (value in 20.0f..34.0f) || (value in 61.0f..64.0f) -> LevelColor.UnhealthyFSG
            (value in 35.0f..39.0f) || (value in 51.0f..60.0f) -> LevelColor.Moderate
            (value in 40.0f..50.0f) -> LevelColor.Good
            else -> LevelColor.Hazardous
        }
    }


    /**
     * Readings at or below 5.99, or at or above 35.99, are Hazardous before any band is checked.
     * The bands share their end points, so the first match wins: 18.0 and 25.0 are Good, 16.0 is
     * Moderate, and 10.0 is UnhealthyFSG.
     */
    private fun getTempeColor(value: Float): LevelColor {
        return when {
            value.toDouble() <= 5.99 || value.toDouble() >= 35.99 -> LevelColor.Hazardous
            value in 18.0f..25.0f -> LevelColor.Good
            value in 16.0f..18.0f || value in 25.0f..26.99f -> LevelColor.Moderate
            value in 10.0f..16.0f || value in 26.99f..29.99f -> LevelColor.UnhealthyFSG
            value in 5.99f..10.0f || value in 29.99f..35.99f -> LevelColor.Unhealthy
            else -> LevelColor.VeryUnhealthy
        }
    }

    /**
     * Uses inclusive upper bounds on the raw reading: 200 is Good, 501 is UnhealthyFSG, and
     * anything above 5000 is Hazardous.
     */
    private fun getNh3Color(value: Float): LevelColor {
        return when {
            value <= 200f -> LevelColor.Good
            value <= 500f -> LevelColor.Moderate
            value <= 1700f -> LevelColor.UnhealthyFSG
            value <= 2500f -> LevelColor.Unhealthy
            value <= 5000f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * The last band and the fallback both give Hazardous, so anything above 1249 is Hazardous. For
     * example, 53 is Good and 54 is Moderate.
     */
    private fun getNo2Color(value: Float): LevelColor {
        return when {
            value < 0 -> LevelColor.Good
            value <= 53f -> LevelColor.Good
            value <= 100f -> LevelColor.Moderate
            value <= 360f -> LevelColor.UnhealthyFSG
            value <= 649f -> LevelColor.Unhealthy
            value <= 1249f -> LevelColor.VeryUnhealthy
            value <= 2049f -> LevelColor.Hazardous
            else -> LevelColor.Hazardous
        }
    }

    /**
     * Everything up to 800 is Good, including the separate case below 400. 1500 is Moderate and
     * anything above 5000 is Hazardous.
     */
    private fun getCo2Color(value: Float): LevelColor {
        return when {
            value < 400f -> LevelColor.Good
            value <= 800f -> LevelColor.Good
            value <= 1500f -> LevelColor.Moderate
            value <= 2000f -> LevelColor.UnhealthyFSG
            value <= 2500f -> LevelColor.Unhealthy
            value <= 5000f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * Uses inclusive upper bounds: 4.4 is Good, 9.4 is Moderate, and anything above 50.5 is
     * Hazardous.
     */
    private fun getCoColor(value: Float): LevelColor {
        return when {
            value < 0 -> LevelColor.Good
            value <= 4.4f -> LevelColor.Good
            value <= 9.4f -> LevelColor.Moderate
            value <= 15.4f -> LevelColor.UnhealthyFSG
            value <= 30.4f -> LevelColor.Unhealthy
            value <= 50.5f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * The last band and the fallback agree, so anything above 200 is Hazardous, while 54 is Good
     * and 70 is Moderate.
     */
    private fun getOzoneColor(value: Float): LevelColor {
        return when {
            value < 0 -> LevelColor.Good
            value <= 54f -> LevelColor.Good
            value <= 70f -> LevelColor.Moderate
            value <= 85f -> LevelColor.UnhealthyFSG
            value <= 105f -> LevelColor.Unhealthy
            value <= 200f -> LevelColor.VeryUnhealthy
            value <= 604f -> LevelColor.Hazardous
            else -> LevelColor.Hazardous
        }
    }

    /**
     * NOX is not converted and is graded with the TVOC bands after truncating to an integer.
     */
    private fun getNOXData(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.NOX
        return PollutantShowDetail(pollutant.showName, unit, value, getTVOCColor(value.toInt()))
    }

    /**
     * Converted through getPressure and always marked Good, whatever the reading.
     */
    private fun getPressureData(unit: String, value: Float): PollutantShowDetail {
        val pollutant = Pollutant.PRESSURE
        return PollutantShowDetail(
            pollutant.showName,
            unit,
            getPressure(unit, pollutant.units, value),
            LevelColor.Good
        )
    }

    /**
     * Uses inclusive bands 100 wide, starting at 1000: 1013 is Moderate and anything above 1400 is
     * Hazardous.
     */
    private fun getPressureColor(pressure: Float): LevelColor {
        return when {
            pressure <= 1000f -> LevelColor.Good
            pressure <= 1100f -> LevelColor.Moderate
            pressure <= 1200f -> LevelColor.UnhealthyFSG
            pressure <= 1300f -> LevelColor.Unhealthy
            pressure <= 1400f -> LevelColor.VeryUnhealthy
            else -> LevelColor.Hazardous
        }
    }

    /**
     * Holds the parsed unit setting. It is set by initPollutantUnit and by the change listener,
     * and read through getUnit.
     */
    private var cachedUnit: PollutantUnit? = null
    /**
     * Reloads only when forced or when nothing is cached. It reads the INDEX_UNIT JSON string from
     * SettingMMkv, parses it with Gson into a PollutantUnit, stores it and returns it. The change
     * listener uses the forced path.
     */
    private fun getUnit(init: Boolean = false): PollutantUnit {
        return if (init || cachedUnit == null) {
            val json = SettingMMkv.getStringValue(SettingFiled.INDEX_UNIT)
            AppLogger.d(TAG, "getUnit: $json")
            cachedUnit = Gson().fromJson(json, PollutantUnit::class.java)
            cachedUnit!!
        } else {
            cachedUnit!!
        }
    }

    /**
     * Registers the change listener before seeding the cache, so later edits to the stored setting
     * reload cachedUnit. The seed is used as given and is not written back to storage.
     */
    fun initPollutantUnit(unit: PollutantUnit) {
        SettingMMkv.addListener(SettingFiled.INDEX_UNIT, listener)
        cachedUnit = unit
    }
}
