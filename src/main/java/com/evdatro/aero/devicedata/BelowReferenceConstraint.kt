/*
 * Places a ConstraintLayout child 20 dp below the reference's bottom edge and 15 dp in from each
 * side of the parent.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 滞后某一个视图的约束。
 */
internal class BelowReferenceConstraint(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = reference.bottom, margin = 20.dp)
        constrainAs.start.linkTo(anchor = constrainAs.parent.start, margin = 15.dp)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end, margin = 15.dp)
        // The width comes from the start and end links, not from the content, so the two 15 dp
        // insets decide it.
        constrainAs.width = Dimension.fillToConstraints
    }
}
