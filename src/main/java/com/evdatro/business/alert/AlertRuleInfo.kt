/*
 * One alert condition, pairing a key and an expr with a numeric limit.
 */
package com.evdatro.business.alert

import androidx.annotation.Keep

@Keep
data class AlertRuleInfo(
    val key: String,

    val expr: String,

    val limit: Float
)
