/*
 * Forces a remeasure by flipping a boolean state that a measure policy reads, and marks the
 * constraint set as dirty.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class SingleChoiceRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
