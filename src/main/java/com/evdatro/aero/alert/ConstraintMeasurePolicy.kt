/*
 * Measures children through Measurer2 against a single constraint set and revision. It gathers the
 * resulting placeables into a map that a ConstraintPlacement uses to place them. Because it reads
 * trackerState and readyState during measurement, any change to either state that invalidates its
 * readers also reruns this measurement.
 */
package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/* explicit class for MeasurePolicy */
class ConstraintMeasurePolicy(
    private val trackerState: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val revision: Int,
    private val readyState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A new map is created for each pass. performMeasure fills it, and placement reads it
        // afterwards.
        val map = mutableMapOf<Measurable, Placeable>()
        // Depend on the updates of the tracker state's value
        trackerState.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            map,
            revision
        )
        // This read only registers readyState as a dependency of measurement, and the value itself
        // is not used.
        readyState.value
        // The layout takes exactly the width and height that the measurer reports.
        return layout(size.width, size.height, placementBlock = ConstraintPlacement(measurer, measurables, map))
    }
}
