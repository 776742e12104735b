/*
 * Toast state that is hidden with empty content unless set otherwise.
 */
package com.evdatro.business.common

import androidx.annotation.Keep

@Keep
data class ToastData(
    val show: Boolean = false,
    val content: String = ""
)
