/*
 * Requests one device's history between two date strings, by integer query type.
 */
package com.evdatro.business.network.requestbody

import androidx.annotation.Keep

@Keep
data class HistoryDataRequestBody(
    val startDate: String,
    val endDate: String,
    val queryType: Int,
    val deviceId: Int,
)
