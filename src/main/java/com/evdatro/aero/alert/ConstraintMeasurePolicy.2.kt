/*
 * Measures and places the children of a constraint layout by handing them to Measurer2 together
 * with the constraint set and a measure id. The measure pass reads two states, so a change to
 * either reruns it. It then asks the measurer for the layout size while a placeable map is filled,
 * and places children from that same map. Intrinsic sizes use the interface defaults.
 */
package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ConstraintMeasurePolicy(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val measureId: Int,
    private val endState: MutableState<ConstrainedLayoutReference>
) : MeasurePolicy {
    /**
     * Defers to MeasurePolicy's default intrinsic computation, as do the other three intrinsic
     * overrides.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        return super.maxIntrinsicHeight(measurables, width)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        return super.maxIntrinsicWidth(measurables, height)
    }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map for each pass: performMeasure fills it and the placement block below reads it,
        // so placement depends on this measure having run first.
        val placeables = mutableMapOf<Measurable, Placeable>()
        // State reads subscribe this measure pass to their changes
        remeasureRequesterState.value
        val layoutSize =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                placeables,
                measureId
            )
        // The reported size is whatever the measurer computed against the incoming constraints.
        val layoutWidth = layoutSize.width
        val layoutHeight = layoutSize.height
        // Read only for its subscription, so a new end reference also reruns this measure.
        endState.value
        return layout(layoutWidth, layoutHeight) {
            measurer.performLayout(this, measurables, placeables)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int = super.minIntrinsicHeight(measurables, width)

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int = super.minIntrinsicWidth(measurables, height)
}
