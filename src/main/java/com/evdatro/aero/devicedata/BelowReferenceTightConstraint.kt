/*
 * Places a ConstraintLayout child 10 dp below the reference's bottom edge and 15 dp in from each
 * side of the parent; it differs from the 20 dp variant only in that gap.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 滞后某一个视图的约束。
 */
internal class BelowReferenceTightConstraint(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = reference.bottom, margin = 10.dp)
        constrainAs.start.linkTo(anchor = constrainAs.parent.start, margin = 15.dp)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end, margin = 15.dp)
        // Without fillToConstraints the child would keep its content width and sit centred between
        // the two side links.
        constrainAs.width = Dimension.fillToConstraints
    }
}
