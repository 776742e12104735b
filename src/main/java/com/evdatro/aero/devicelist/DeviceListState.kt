/*
 * Device list screen state; @Keep retains it under code shrinking, and version defaults to
 * construction time.
 */
package com.evdatro.aero.devicelist

import androidx.annotation.Keep
import com.evdatro.business.device.DeviceDataDetailInfo

@Keep
data class DeviceListState(
    val list: List<DeviceDataDetailInfo> = emptyList(),
    val state: Int = -1,
    val version: Long = System.currentTimeMillis()
)
