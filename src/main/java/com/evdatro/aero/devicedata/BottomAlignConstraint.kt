/*
 * Constraint block that fits an element into the gap between a reference element's bottom and the
 * parent's bottom, 30 dp in from the parent's start.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BottomAlignConstraint(
    private val targetRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(targetRef.bottom)
            start.linkTo(parent.start, 30.dp)
            bottom.linkTo(parent.bottom)
            // The element wraps its content but can shrink to fit when the vertical gap is
            // smaller.
            height = Dimension.preferredWrapContent
        }
    }

}
