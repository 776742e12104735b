/*
 * Places a composable after the reference's end and links its end to the parent's end, vertically
 * centred in the parent.
 */
package com.evdatro.aero.alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainStartAfterRefToParentEnd(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(reference.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // No width is set, so the content decides it, and the two horizontal links centre it in
        // the span between them.
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
