/*
 * Places children during layout: when run in a placement scope, it asks Measurer2 to lay out the
 * measurables using placeables from the map that measuring filled earlier.
 */
package com.evdatro.aero.alert

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placeables: Placeable.PlacementScope) {
        measurer.performLayout(placeables, measurables, placeableMap)
    }
}
