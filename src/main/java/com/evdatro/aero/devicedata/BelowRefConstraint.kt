/*
 * Constraint block for a Compose ConstraintLayout that places an element 10 dp below a reference
 * element.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BelowRefConstraint(
    private val targetRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(targetRef.bottom, 10.dp)
            // Because start and end both link to the parent, the element is centered horizontally
            // between them.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

}
