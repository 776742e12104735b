/*
 * Measures and places the children of a constraint layout by handing both steps to a Measurer2
 * with an inline DSL constraint set. It reads two boolean states during measure, so flipping
 * either one forces a new measure pass. SingleChoiceRemeasureAction does this to the state it is
 * given.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class SingleChoiceMeasurePolicy(
    private val remeasureRequester: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val layoutRequester: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map is made for each pass. performMeasure fills it with each measurable's
        // placeable and performLayout reads it back, so measure must run before layout.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // Read so that a change of this state triggers a new measure pass
        remeasureRequester.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )
        // Read so that a change of this state triggers a new measure pass
        layoutRequester.value
        return layout(size.width, size.height) {
            measurer.performLayout(this, measurables, placeableMap)
        }
    }
}
