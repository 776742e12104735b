/*
 * Holds the chosen configuration values, and every field except macAddress is a string resource
 * id, so the defaults are display labels, not raw numbers.
 */
package com.evdatro.aero.addconfigdevice.uistate

import androidx.annotation.Keep
import com.evdatro.aero.R

/**
 * uploadFrequency starts from the same resource as monitoringFrequency.
 */
@Keep
data class ConfigContent(
    val parity: Int = R.string.none,
    val rate: Int = R.string.rate_38400,
    val macAddress: String = "",
    val transmissionTime: Int = R.string.ttc_1min,

    val dataRate: Int = R.string.data_rate_7,
    val adrFunction: Int = R.string.adr_function_disable,
    val txPower: Int = R.string.tx_power_17,
    val frequency: Int = R.string.fre_as923,
    val monitoringFrequency: Int = R.string.monitoring_freq_1,
    val uploadFrequency: Int = R.string.monitoring_freq_1
)
