/*
 * Places an element 10dp after the end of a given reference, centered vertically in the parent;
 * the item content passes the colored bar as that reference.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class IndexItemValueConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(reference.end, 10.dp)
            bottom.linkTo(parent.bottom)
        }
    }
}
