/*
 * Constraint block that pins an element 30 dp from the parent's end, level with a reference
 * element.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class EndAlignConstraint(
    private val targetRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(targetRef.top)
            end.linkTo(parent.end, 30.dp)
            // Linking top and bottom to the reference centers the element vertically on it.
            bottom.linkTo(targetRef.bottom)
        }
    }

}
