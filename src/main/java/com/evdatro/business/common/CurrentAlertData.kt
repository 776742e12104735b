/*
 * Immutable record of one alert reading for a device; time defaults to the epoch milliseconds at
 * creation.
 */
package com.evdatro.business.common

import androidx.annotation.Keep

@Keep
data class CurrentAlertData(
    val deviceID: Int,
    val mac: String,
    val alertName: String,
    val alertValue: Int,
    val currentValue: Int,
    val time: Long = System.currentTimeMillis()
)
