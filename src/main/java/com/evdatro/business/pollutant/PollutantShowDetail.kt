package com.evdatro.business.pollutant

import android.os.Parcelable
import androidx.annotation.Keep
import com.evdatro.aero.R
import com.evdatro.base.utils.String
import kotlinx.parcelize.Parcelize
import kotlin.math.round

/**
 * 点的详情 列表展示
 */
@Keep
@Parcelize
data class PollutantShowDetail(
    val name: String, // AQI, PM2.5, PM10, CO2, TVOC, etc
    val unit: String, // μg/m3, ug/m3,...
    val value: Float,
    val colorLevel: LevelColor = LevelColor.Good,// 颜色 value 对应的颜色
    val deviceState: Int = DEVICE_ONLINE, // 设备状态，是在线，还是离线
    val deviceName: String = "", // 设备名字
    val deviceId: Int = -1 // 设备id
) : Parcelable {
    /**
     * -1 marks a missing reading. Temperature rows are kept even when the reading is missing.
     */
    fun canShow() : Boolean {
        // 除了温度可以显示空数据 -- ，其余空数据 不显示
        return name == Pollutant.TEMPERATURE.showName || value != -1f
    }

    fun showName(): String {
        if (name == Pollutant.TEMPERATURE.showName) {
            return "Temp"
        }
        if (name == Pollutant.PRESSURE.showName) {
            return "Pressure"
        }
        return name
    }

    fun showUnit(): String {
        // Units are compared against string resources resolved at call time. The \n puts the
        // RESET/WELL tag on a second line.
        if (unit == String(R.string.unit_mg_m3_reset)) {
            return "mg/m3\n(RESET)"
        }
        if (unit == String(R.string.unit_mg_m3_well)) {
            return "mg/m3\n(WELL)"
        }
        if (unit == String(R.string.unit_ug_m3_reset)) {
            return "µg/m3\n(RESET)"
        }
        if (unit == String(R.string.unit_ug_m3_well)) {
            return "µg/m3\n(WELL)"
        }
        return unit
    }

    fun showValue(): String {
        if (value == -1f) {
            return "--"
        }
        if (name == Pollutant.TEMPERATURE.showName) {
            return "%.1f".format(value)
        }
        // AQI、µg/m3 以及 ppb 单位的 TVOC 四舍五入，没有小数
        if (name == Pollutant.AIR_QUALITY_INDEX.showName || unit.contains("µg/m3") || (name == Pollutant.TVOC.showName && unit.contains(String(R.string.unit_ppb)))) {
            // round() sends ties to the even integer, e.g. 12.6 -> 13 but 12.5 -> 12 and 13.5 ->
            // 14.
            return "${round(value).toFloat().toInt()}"
        }
        // 默认保留三位小数，去掉后面无用的 0 比如 32.300000 -> 32.3
        return formatFloat(value)
    }

    /**
     * Zeros are trimmed only up to the decimal separator, so integer digits survive, e.g. 100.0 ->
     * "100.000" -> "100." -> "100" (or "100,000" -> "100," -> "100" where the locale uses a comma).
     */
    private fun formatFloat(value: Float): String {
        // 先保留三位小数，去掉后面无用的 0 比如 32.300000 -> 32.300 -> 32.3
        var result = "%.3f".format(value)
        // 去除后面无用的0
        result = result.trimEnd('0')
        // 去除后面的小数点
        result = result.trimEnd('.', ',')
        if (result.isEmpty()) result = "0"

        return result
    }


    companion object {
        const val DEVICE_ONLINE = 1 // 在线
        const val DEVICE_OFFLINE = 0 // 离线
    }
}
