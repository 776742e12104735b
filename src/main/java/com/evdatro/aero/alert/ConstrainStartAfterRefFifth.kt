/*
 * Starts a composable right at the reference's end with no gap, centred vertically in the parent
 * and a fifth of the parent's width wide.
 */
package com.evdatro.aero.alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainStartAfterRefFifth(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(reference.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // For example, a 400 dp parent yields an 80 dp width.
        constrainAs.width = Dimension.percent(0.2f)
    }
}
