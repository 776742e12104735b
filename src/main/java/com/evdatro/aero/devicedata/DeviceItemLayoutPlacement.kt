/*
 * Wraps one placement step as a function object; when the layout places its children, it passes
 * the placement scope, measurables and placeable map to measurer.performLayout.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class DeviceItemLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Any?, Placeable?>,
) : Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(measureScope: Placeable.PlacementScope) {
        measurer.performLayout(measureScope, measurables, placeableMap)
    }
}
