/*
 * Constraint block that stretches a composable horizontally between two references, leaving a 5 dp
 * gap before the second, and centres it vertically in the parent.
 */
package com.evdatro.aero.search

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainStartEndTopBottomFill(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(first.end)
        constrainAs.end.linkTo(second.start, 5.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // fillToConstraints sizes the width to the space between the two links rather than to the
        // content.
        constrainAs.width = Dimension.fillToConstraints
    }
}
