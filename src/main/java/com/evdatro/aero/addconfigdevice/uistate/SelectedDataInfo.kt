/*
 * Immutable value pairing an integer type with a visibility flag, both defaulted.
 */
package com.evdatro.aero.addconfigdevice.uistate

import androidx.annotation.Keep

@Keep
data class SelectedDataInfo(
    val type: Int = 0,
    val show: Boolean = false,
)
