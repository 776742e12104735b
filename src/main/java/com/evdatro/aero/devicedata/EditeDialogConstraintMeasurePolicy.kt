/*
 * Measures the edit dialog's constraint layout. Each pass measures the children through Measurer2
 * against the inline constraint set and collects their placeables into a fresh map. It then
 * returns a layout of the measured size whose placement block positions the children from that
 * map. Reading the remeasure flag and the content tracker inside measure subscribes the pass to
 * both states, so writing either one invalidates the measurement.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

private class EditeDialogConstraintMeasurePolicy(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val mKey: Int,
    private val contentTracker: MutableState<Unit>
) : MeasurePolicy {
    /**
     * Measures the children through the [measurer] and places them
     * with the resulting placeables.
     *
     * @param measures measurable children to be measured.
     * @param constraints [Constraints] from the parent layout.
     */
    override fun MeasureScope.measure(
        measures: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map per pass, filled by performMeasure and handed to the placement block, keeps
        // placement tied to this pass's results.
        val map: MutableMap<Measurable, Placeable> = mutableMapOf()
        // The value is unused; the read exists only to register the dependency.
        remeasureRequesterState.value
        val measuredSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measures,
            map,
            mKey
        )
        // Same subscription-only read, so new content composed by the content class remeasures the
        // layout.
        contentTracker.value
        return layout(
            measuredSize.width,
            measuredSize.height,
            placementBlock = EditeDialogConstraintPlacement(measurer, measures, map)
        )
    }
}
