/*
 * Constraint block that places a composable right after the given reference, centred vertically in
 * the parent, with its own content width.
 */
package com.evdatro.aero.search

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopStartBottom(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(reference.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
