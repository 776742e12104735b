/*
 * Constraint lambda that places a composable's top edge against the bottom of the given reference,
 * stacking it below that element. It sets no horizontal links, so the caller's other constraints
 * decide horizontal placement.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopToBottom(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(reference.bottom)
        }
    }

}
