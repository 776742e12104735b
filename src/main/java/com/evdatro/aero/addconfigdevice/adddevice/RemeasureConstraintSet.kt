/*
 * Asks for a new measure by flipping the state that the measure policy reads, and marks the
 * constraint set as dirty so that pass treats it as changed.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureConstraintSet(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
    }
}
