/*
 * Each call toggles the Boolean state so readers of it see a change, then flags the constraint set
 * as known dirty.
 */
package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class RemeasureRequestAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSet.setKnownDirty(true)
    }
}
