/*
 * Adapts a constraint-layout measurer into a placement lambda: invoked in a placement scope, it
 * lays out the measurables using placeables measured beforehand and passed in.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConfigItemPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        measurer.performLayout(p1, measurables, placeableMap)
    }
}
