/*
 * Places the title row 24dp below the parent's top, stretched from 15dp past the picture's end to
 * 10dp before the parent's end.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleConstraint(
    private val devicePic: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit {
    /**
     * A ConstrainScope receiver function is the same function type as one taking ConstrainScope,
     * so invoke gets the scope as its parameter.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(anchor = parent.top, margin = 24.dp)
            start.linkTo(anchor = devicePic.end, margin = 15.dp)
            end.linkTo(anchor = parent.end, margin = 10.dp)
            width = Dimension.fillToConstraints
        }
    }
}
