/*
 * Measure policy for the device item's constraint layout. It measures the children through the
 * measurer with the inline constraint set and sizes the layout from the result. The placement
 * block it returns reuses the placeables collected during this pass.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class DeviceItemMeasurePolicy(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val afterMeasureState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // performMeasure fills this map with each child's placeable, and the map is then passed to
        // placement, so both phases work with the same measured children.
        val placeables = mutableMapOf<Measurable, Placeable>()

        // Read so that a change of this state triggers a new measure pass.
        remeasureRequesterState.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel,
        )

        // This state is read for the same reason as the requester state, so writing to it also
        // triggers a new measure.
        afterMeasureState.value
        return layout(layoutSize.width, layoutSize.height,placementBlock = PlaceConstraintLayout(measurer, measurables, placeables))
    }
}
