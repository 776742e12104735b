/*
 * Measures the children by delegating to Measurer2 with the inline constraint set and kind, which
 * fills a map from each measurable to its placeable and returns the layout size. The layout uses
 * that size, and its placement step reuses the same measurables and map through
 * ConstraintPlacementLambda. Reading both states during measurement ties this pass to their
 * changes.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ConstraintMeasurePolicy(
    private val state: MutableState<Any?>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val kind: Int,
    private val remeasureRequesterState: MutableState<Any?>
) :MeasurePolicy{
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // performMeasure fills this map; it is passed unchanged to the placement block so that
        // placement uses exactly the placeables measured here.
        val constraintMap = LinkedHashMap<Measurable, Placeable>()
        // Reading the states subscribes this measurement to their changes
        val invalidationCountState = state.value
        val layoutDirection = layoutDirection
        val sizeConstraints: IntSize =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                constraintMap,
                kind)

        // The value is unused; the read alone matters, so toggling this state re-runs measurement.
        val forceLayout = remeasureRequesterState.value
        // Placement is deferred to the returned block and runs after this size has been reported.
        return layout(
            width = sizeConstraints.width,
            height = sizeConstraints.height,
            placementBlock = ConstraintPlacementLambda(measurer, measurables, constraintMap)
        )
    }
}
