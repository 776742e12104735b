/*
 * Holds immutable UI state for unit categories and a loading flag, which start empty and idle.
 */
package com.evdatro.aero.unit

import androidx.annotation.Keep
import androidx.compose.runtime.Stable

@Keep
@Stable
data class UnitSettingState(
    val unitCategories: List<UnitCategory> = emptyList(),
    val isLoading: Boolean = false
)
