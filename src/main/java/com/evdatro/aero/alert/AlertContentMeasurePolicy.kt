/*
 * Measures and places the alert layout's children by handing them to the measurer, which solves
 * the constraint set at the given optimization level. Placeables made during measuring are kept in
 * one map and reused when placing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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

class AlertContentMeasurePolicy(private val remeasureRequesterState: MutableState<Boolean>, private val measurer: Measurer2, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val sizeState: MutableState<Boolean>) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Filled by performMeasure and read back by performLayout, keeping insertion order.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        // Reading the states here makes the layout measure again when they change
        remeasureRequesterState.value
        val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, placeables, optimizationLevel)
        // Read after measuring, so a change to this state also triggers a new measure pass.
        sizeState.value
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
