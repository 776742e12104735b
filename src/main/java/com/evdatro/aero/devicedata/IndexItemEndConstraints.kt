/*
 * Pins an element's end 10dp inside the parent's end and centers it vertically between the
 * parent's top and bottom.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object IndexItemEndConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            this.end.linkTo(parent.end, margin = 10.dp)
            bottom.linkTo(parent.bottom)
        }
    }

}
