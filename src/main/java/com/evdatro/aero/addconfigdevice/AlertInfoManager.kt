/*
 * Checks one stored alert rule against a device's latest readings and returns a CurrentAlertData
 * when a reading crosses the rule's threshold. updateAlertInfo first requires a device whose MAC
 * equals the rule's MAC. It then turns the rule's condition name into a display string and
 * compares it with six localized reading names to choose which reading to test. hasAlert decides
 * whether that reading has crossed the threshold, based on the threshold's sign. A null result
 * covers a missing device, a MAC mismatch, an unknown condition and a reading that has not crossed
 * the threshold.
 */
package com.evdatro.aero.addconfigdevice

import androidx.annotation.MainThread
import com.evdatro.aero.R
import com.evdatro.base.database.AlertEntity
import com.evdatro.base.utils.String
import com.evdatro.business.common.CurrentAlertData
import com.evdatro.business.config.AlertConfigUtils
import com.evdatro.business.device.DeviceDataDetailInfo
import kotlin.math.abs

object AlertInfoManager {

    // A negative threshold alerts below its absolute value, a positive one alerts above it
    private fun hasAlert(alertThresh: Int, currentValue: Int): Boolean {
        // Example: threshold -50 with reading 40 alerts because 40 < 50, and threshold 1000 with
        // reading 1200 alerts. A reading equal to the absolute threshold never alerts, and a
        // threshold of zero never alerts.
        return (alertThresh < 0 && currentValue < abs(alertThresh)) || (alertThresh > 0 && currentValue > alertThresh)
    }

    /**
     * The condition is matched on resolved strings, so AlertConfigUtils must give text identical
     * to one of the resource strings below. Any other text falls into the empty else branch and
     * yields null.
     */
    @MainThread
    fun updateAlertInfo(alertEntity: AlertEntity, deviceDetail: DeviceDataDetailInfo?): CurrentAlertData? {
        // A null detail or a different MAC returns null before the condition is looked at.
        if (deviceDetail != null && alertEntity.mac == deviceDetail.deviceMac)
        {
            // The signed threshold is copied into the result unchanged, so callers still see
            // whether it was a below or an above rule.
            val alertValue = alertEntity.content.value
            when(AlertConfigUtils.getConfigName(alertEntity.content.conditionName).String()){
                R.string.config_name_pm25.String() -> {
                    // toInt drops any fractional part of the reading. With threshold 35, a
                    // fractional reading of 35.9 becomes 35 and does not alert.
                    if(hasAlert(alertValue, deviceDetail.pm25.toInt())){
                        // The arguments are device id, MAC, condition name, signed threshold and
                        // the truncated reading that triggered the alert.
                        return CurrentAlertData(
                            deviceDetail.id,
                            deviceDetail.deviceMac,
                            alertEntity.content.conditionName,
                            alertValue,
                            deviceDetail.pm25.toInt())
                    }
                }
                R.string.config_name_pm10.String() -> {
                    if(hasAlert(alertValue, deviceDetail.pm10.toInt())){
                        return CurrentAlertData(
                            deviceDetail.id,
                            deviceDetail.deviceMac,
                            alertEntity.content.conditionName,
                            alertValue,
                            deviceDetail.pm10.toInt())
                    }
                }
                R.string.config_name_tvoc.String() -> {
                    if(hasAlert(alertValue, deviceDetail.tvoc.toInt())){
                        return CurrentAlertData(
                            deviceDetail.id,
                            deviceDetail.deviceMac,
                            alertEntity.content.conditionName,
                            alertValue,
                            deviceDetail.tvoc.toInt())
                    }
                }
                R.string.config_name_co2.String() -> {
                    if(hasAlert(alertValue, deviceDetail.co2.toInt())){
                        return CurrentAlertData(
                            deviceDetail.id,
                            deviceDetail.deviceMac,
                            alertEntity.content.conditionName,
                            alertValue,
                            deviceDetail.co2.toInt())
                    }
                }
                // Temperature follows the same sign rule as the other readings; for example,
                // threshold -10 alerts for readings of 9 or lower.
                R.string.config_name_temperature.String() -> {
                    if(hasAlert(alertValue, deviceDetail.temperature.toInt())){
                        return CurrentAlertData(
                            deviceDetail.id,
                            deviceDetail.deviceMac,
                            alertEntity.content.conditionName,
                            alertValue,
                            deviceDetail.temperature.toInt())
                    }
                }
                R.string.config_name_humidity.String() -> {
                    if(hasAlert(alertValue, deviceDetail.humidity.toInt())){
                        return CurrentAlertData(
                            deviceDetail.id,
                            deviceDetail.deviceMac,
                            alertEntity.content.conditionName,
                            alertValue,
                            deviceDetail.humidity.toInt())
                    }
                }
                else -> {
                }
            }
        }
        // This line is reached when no branch matched or when the chosen reading did not cross its
        // threshold.
        return null
    }
}
