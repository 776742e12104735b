/*
 * Places the children in the given placement scope by calling measurer.performLayout with the
 * measurables and the placeables measured earlier.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) :(Placeable.PlacementScope) -> Unit{
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
