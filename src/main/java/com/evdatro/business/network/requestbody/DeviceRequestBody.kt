/*
 * Device MAC, name and serial for a request; blanks and id -1 are defaults.
 */
package com.evdatro.business.network.requestbody

import androidx.annotation.Keep

@Keep
data class DeviceRequestBody(
    val deviceMac: String = "",
    val deviceName: String = "",
    val deviceSn: String = "",
    val id: Int = -1
)
