/*
 * Suspend block that asks the view model to load device info for the given device id and MAC
 * address.
 */
package com.evdatro.aero.devicedata

import kotlinx.coroutines.CoroutineScope

class MainContentLaunchBlock(
    private val model: DeviceDataViewModel,
    private val deviceMac: String,
    private val deviceId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.getDeviceInfo(deviceId, deviceMac)
    }
}
