/*
 * Constrains a thin vertical bar, 3dp wide and 27dp tall, to sit 10dp in from the parent's start
 * and centered between its top and bottom edges.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object IndexItemBarConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start, 10.dp)
            bottom.linkTo(parent.bottom)
            this.height = Dimension.value(27.dp)
            this.width = Dimension.value(3.dp)
        }
    }
}
