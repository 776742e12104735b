package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Invoked to request that the layout be measured again.
 */
class ConstraintRemeasureLambda(
    private val remeasureRequesterState: MutableState<Any?>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the flag forces a remeasure; the constraint set is marked dirty
        val frequesterState = remeasureRequesterState
        // The state must hold a Boolean, because any other value, including null, makes this cast
        // throw.
        frequesterState.value = !(frequesterState.value as Boolean)
        constraintSet.knownDirty = true
    }
}
