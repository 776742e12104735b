/*
 * Forces a new measure: flipping the boolean changes the state whatever its old value, waking its
 * readers, and the constraint set is marked dirty.
 */
package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    public override fun invoke() {
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSet.setKnownDirty(true)
    }
}
