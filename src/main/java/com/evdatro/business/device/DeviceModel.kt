/*
 * Pairs a model entry with its shown name; @Keep keeps it unrenamed.
 */
package com.evdatro.business.device

import androidx.annotation.Keep

@Keep
data class DeviceModel(
        val device: AeroNode,
        val showName: String,
)
