/*
 * Centres a composable vertically in the parent and starts it 8 dp after the reference's end, at a
 * fifth of the parent's width.
 */
package com.evdatro.aero.alert

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainEndOfRefWithMargin(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(reference.end, 8.dp)
        // The percentage is of the parent, so a 500 dp wide parent gives this element 100 dp.
        constrainAs.width = Dimension.percent(0.2f)
    }
}
