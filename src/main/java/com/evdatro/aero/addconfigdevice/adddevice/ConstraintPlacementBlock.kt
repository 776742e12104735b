/*
 * Wraps a Measurer2 call as a placement function: invoking it with a PlacementScope passes the
 * stored measurables and their placeables to measurer.performLayout.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintPlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        this.measurer.performLayout(placementScope, this.measurables, this.placeableMap)
    }
}
