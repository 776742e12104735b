/*
 * Selectable option with a string-resource title, unselected unless stated otherwise.
 */
package com.evdatro.business.common

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class OptionItemData(
    @StringRes val title: Int,
    val isSelected: Boolean = false
)
