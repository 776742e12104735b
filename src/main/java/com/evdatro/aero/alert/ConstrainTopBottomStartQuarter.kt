/*
 * Pins a composable to the parent's start, vertically centred, at a quarter of the parent's width.
 */
package com.evdatro.aero.alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ConstrainTopBottomStartQuarter : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        // For example, a 360 dp parent gives 90 dp.
        constrainAs.width = Dimension.percent(0.25f)
    }
}
