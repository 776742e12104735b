/*
 * Anchors a composable to the parent's top and centres it horizontally between the parent's start
 * and end edges.
 */
package com.evdatro.aero.alert

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopStartEnd : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
