/*
 * Device detail screen state; version defaults to construction time, so states built at different
 * milliseconds differ even when their content is equal.
 */
package com.evdatro.aero.devicedata.uistate

import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.pollutant.PollutantShowDetail

data class DeviceInfoState(
    val state: Int,
    val deviceInfo: DeviceDataDetailInfo? = null,
    val indexList: List<PollutantShowDetail> = listOf(),
    val version: Long = System.currentTimeMillis()
)
