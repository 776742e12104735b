/*
 * Paging for a device list request: page 1 and 200 devices by default.
 */
package com.evdatro.business.network.requestbody

import androidx.annotation.Keep

@Keep
data class DeviceListRequestBody(
    var pageNo: Int = 1,
    var pageSize: Int = 200
)
