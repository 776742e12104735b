/*
 * Placement step of a layout: called inside a PlacementScope, it hands the stored measurables and
 * their measured Placeables to Measurer2.performLayout, which places them.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class TitleViewPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(placementScope, measurables, placeableMap)
    }

}
