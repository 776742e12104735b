/*
 * A unit choice that pairs the label shown in the list with its value string.
 */
package com.evdatro.aero.unit

import androidx.annotation.Keep
import androidx.compose.runtime.Stable

@Keep
@Stable
data class UnitOption(
    val displayName: String,
    val value: String
)
