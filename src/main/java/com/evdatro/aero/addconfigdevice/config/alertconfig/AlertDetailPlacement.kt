/*
 * Wraps a measurer, the measured children and their placeables as a placement lambda, which lays
 * out the children when the layout places them.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class AlertDetailPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // `with(measurer)` brings the measurer's performLayout extension on PlacementScope into
        // scope.
        with(measurer) {
            scope.performLayout(measurables, placeableMap)
        }
    }
}
