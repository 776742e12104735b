/*
 * Describes one unit category: its index, its name, its option list and the index of the chosen
 * option, which defaults to the first.
 */
package com.evdatro.aero.unit

import androidx.annotation.Keep
import androidx.compose.runtime.Stable

@Keep
@Stable
data class UnitCategory(
    val categoryIndex: Int,
    val categoryName: String,
    val units: List<UnitOption>,
    val selectedIndex: Int = 0
) {
    // Equality only considers the category and its selection
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UnitCategory
        if (categoryIndex != other.categoryIndex) return false
        return selectedIndex == other.selectedIndex
    }

    /**
     * Example: category 2 with selection 1 hashes to 2 * 31 + 1 = 63.
     */
    override fun hashCode(): Int {
        return categoryIndex * 31 + selectedIndex
    }
}
