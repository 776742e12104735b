/*
 * Preselects the scan result whose SSID matches the Wi-Fi the model reports as connected, and sets
 * selectedResult and autoConnected together.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import android.net.wifi.ScanResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evdatro.aero.addconfigdevice.uistate.WifiState
import com.evdatro.base.log.AppLogger

internal suspend fun checkConnectedWifi(
    model: AddDeviceViewModel,
    wifiState: State<WifiState>,
    selectedResult: MutableState<ScanResult?>,
    autoConnected: MutableState<Boolean>
) {
    // Proceeds only when the state value is 3, the scan list has entries, nothing is selected yet
    // and no auto-selection has happened. An existing selection is therefore never replaced, and
    // this runs at most once until autoConnected is cleared.
    if (wifiState.value.state == 3 && wifiState.value.list.isNotEmpty() && selectedResult.value == null && !autoConnected.value) {
        val currentConnectedSSID = model.currentConnectedWifiSSID
        if (currentConnectedSSID != null) {
            // If several results share the SSID, the first one in list order wins.
            val connectedResult = wifiState.value.list.firstOrNull { it.SSID == currentConnectedSSID }
            if (connectedResult != null) {
                AppLogger.d("ScanConfigView", "Found connected WiFi in scan results: ${connectedResult.SSID}")
                selectedResult.value = connectedResult
                autoConnected.value = true
            }
        }
    }
}
