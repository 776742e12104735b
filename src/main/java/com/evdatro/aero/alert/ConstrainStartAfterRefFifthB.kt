/*
 * Places a composable flush after the reference's end, vertically centred between the parent's top
 * and bottom, with width set to a fifth of the parent.
 */
package com.evdatro.aero.alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainStartAfterRefFifthB(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(reference.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // For example, a 300 dp parent gives a 60 dp wide element.
        constrainAs.width = Dimension.percent(0.2f)
    }
}
