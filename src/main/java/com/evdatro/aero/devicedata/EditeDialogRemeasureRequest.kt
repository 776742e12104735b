/*
 * Requests a remeasure: each call flips the boolean state that the measure policy reads and marks
 * the inline constraint set dirty before the next pass.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class EditeDialogRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : (() -> Unit) {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.isKnownDirty = true
    }
}
