/*
 * Placement block for the layout phase. It hands the placement scope, the measurables and the
 * placeables to the measurer, which places the children. The map must come from the measure pass
 * over the same measurables.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PlaceConstraintLayout(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
                measurer.performLayout(
                    scope,
                    measurables,
                    placeableMap
                );
    }
}
