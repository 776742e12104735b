/*
 * Lays out a constraint layout's children by handing the placement scope, the measurables and
 * their measured placeables to the measurer.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
): Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // The measurer places each placeable at the position its constraints resolved to.
        return measurer.performLayout(placementScope, measurables, placeableMap)
    }
}
