/*
 * Carries an alert's name, email, target device IDs and rules as a request body; id defaults to
 * -1.
 */
package com.evdatro.business.network.requestbody

import androidx.annotation.Keep
import com.evdatro.business.alert.AlertRuleInfo

@Keep
data class AlertRequestBody(
    val id: Int = -1,
    val name: String,
    val email: String,
    val deviceIdList: List<Int> = emptyList(),
    val alertRule: List<AlertRuleInfo> = emptyList()
)
