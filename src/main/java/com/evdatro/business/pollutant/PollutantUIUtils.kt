/*
 * Builds the text and icon resource ids shown on the device data screen. getBaseInfo joins a
 * device's mac, minutes since its last update, firmware version and RSSI into one comma-separated
 * line. It appends a PM-TVOC percentage only when tvTime is positive. getBatteryIcon turns a raw
 * battery reading into an icon, using one threshold set for manufacturers containing "A200" and
 * another for the rest; getDataIcon maps each Pollutant to its icon. The functions keep no state
 * between calls.
 */
package com.evdatro.business.pollutant

import com.evdatro.aero.R
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.DateUtils
import com.evdatro.business.device.DeviceDataDetailInfo
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

/**
 * 数据页面展示 显示数据，时间，电量、电池相关工具类
 */
object PollutantUIUtils {

    fun getBaseInfo(info: DeviceDataDetailInfo): String {
        val strD = StringBuilder()
        strD.append("Device mac: ${info.deviceMac},")
        strD.append("last seen: ${DateUtils.instance.getMinutes(info.updateTime)} min ago,")
        strD.append("Firmware Version: ${info.swVersion},")
        strD.append("RSSI:${info.rssi}")
        // TvTime 为 0 不显示 PM-TVOC
        if (info.tvTime > 0f) {
            val pmTvocLifeTime = PollutantDataUtils.getPmTvocLifeTime(info.tvTime)
            AppLogger.d("PollutantUIUtils", "pmTvocLifeTime: $pmTvocLifeTime")
            // The lifetime is taken as a fraction, scaled to percent, rounded and clamped to
            // 0..100, e.g. 0.856 -> 85.6 -> 86%, and 1.2 -> 120 -> 100%.
            strD.append(",PM-TVOC: ${
                max(
                    0, min(
                        100, round(pmTvocLifeTime * 100).toFloat()
                            .toInt()
                    )
                )
            }%")
        }
        return strD.toString()
    }

    /**
     * 获取电池icon
     */
    fun getBatteryIcon(manufacturer: String, battery: Int, onLine: Boolean = true): Int {
        // Offline wins over any battery value, so the reading is not checked at all.
        if (!onLine) {
            return R.drawable.ic_battery_state_offline
        }
        // The ranges are contiguous: 2500 gives mid, and only readings above 65534 fall through to
        // the charging icon.
        if (manufacturer.contains("A200")) {
            if (battery <= 1700) {
                return R.drawable.ic_battery_state_little_little
            }

            if (battery in 1701..2300) {
                return R.drawable.ic_battery_state_little
            }

            if (battery in 2301..2700) {
                return R.drawable.ic_battery_state_mid
            }

            if (battery in 2701..65534) {
                return R.drawable.ic_battery_state_full

            }
            return R.drawable.ic_battery_state_charging

        } else {
            // This set has no little_little level, so any reading up to 3600, negatives included,
            // shows little.
            if (battery <= 3600) {
                return R.drawable.ic_battery_state_little
            }
            if (battery in 3601..4300) {
                return R.drawable.ic_battery_state_mid
            }

            if (battery in 4301..65534) {
                return R.drawable.ic_battery_state_full

            }
            return R.drawable.ic_battery_state_charging

        }
    }

    /**
     * 获取数据icon
     */
    fun getDataIcon(pollutant: Pollutant): Int {
        // The when has no else branch, so a new Pollutant constant will not compile until it gets
        // an icon here.
        return when (pollutant) {
            Pollutant.AIR_QUALITY_INDEX -> R.drawable.ic_data_aqi
            Pollutant.PM25 -> R.drawable.ic_data_pm25
            Pollutant.PM10 -> R.drawable.ic_data_pm10
            Pollutant.CO2 -> R.drawable.ic_data_co2
            Pollutant.PC25, Pollutant.PC03, Pollutant.PC10 -> R.drawable.ic_data_pc
            Pollutant.TVOC -> R.drawable.ic_data_tvoc
            Pollutant.NOX -> R.mipmap.ic_data_nox
            Pollutant.OZONE -> R.drawable.ic_data_ozone
            Pollutant.NO2 -> R.drawable.ic_data_no2
            Pollutant.CO -> R.drawable.ic_data_co
            Pollutant.PRESSURE -> R.drawable.ic_data_pressure
            Pollutant.NOISE -> R.drawable.ic_data_noise
            Pollutant.LIGHT -> R.drawable.ic_data_light
            Pollutant.TEMPERATURE -> R.mipmap.ic_data_temperature
            Pollutant.HUMIDITY -> R.mipmap.ic_data_humidity
            Pollutant.SO2 -> R.drawable.ic_data_so2
            Pollutant.HCHO -> R.drawable.ic_data_hcho
            Pollutant.H2 -> R.drawable.ic_data_h2
            Pollutant.NH3 -> R.drawable.ic_data_nh3
            Pollutant.H2S -> R.drawable.ic_data_h2s
        }
    }
}
