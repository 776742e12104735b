/*
 * Requests a new measure of the alert layout by toggling the state the measure policy reads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class AlertContentRemeasure(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {

    override fun invoke() {
        // Flipping the state forces a new measure pass
        val state = remeasureRequesterState
        state.value = !state.value
        // Makes the next measure rebuild the constraints.
        constraintSet.knownDirty = true
    }
}
