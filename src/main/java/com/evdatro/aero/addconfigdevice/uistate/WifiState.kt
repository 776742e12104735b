/*
 * Immutable snapshot of Wi-Fi scan results with an integer state and a message.
 */
package com.evdatro.aero.addconfigdevice.uistate

import android.net.wifi.ScanResult
import androidx.annotation.Keep
import androidx.compose.runtime.Stable

/**
 * Version defaults to the construction time in milliseconds, so data-class equality tells apart
 * otherwise identical instances built at different times.
 */
@Keep
@Stable
data class WifiState(
    val state: Int,
    val list: List<ScanResult> = emptyList(),
    val msg: String = "",
    val version: Long = System.currentTimeMillis()
)
