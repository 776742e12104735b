/*
 * Clears the per-attempt data of an AddDeviceState and keeps where the flow is.
 */
@file:JvmName("AddDeviceStateKt")

package com.evdatro.aero.addconfigdevice.uistate

fun AddDeviceState.resetData(): AddDeviceState {
    // copy() leaves page, device, msg and version as they were.
    return copy(
        wifiState = WifiState(-1),
        state = -1,
        deviceData = null,
        scanDeviceList = emptyList()
    )
}
