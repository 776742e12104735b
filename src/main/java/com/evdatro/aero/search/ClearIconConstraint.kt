/*
 * Places a composable vertically across its parent, horizontally between the end of a text field
 * and the end of an enclosing box.
 */
package com.evdatro.aero.search

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ClearIconConstraint(
    private val textFieldRef: ConstrainedLayoutReference,
    private val boxRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        // The start follows the text field's end, so the icon moves when the field's right edge
        // moves.
        scope.start.linkTo(textFieldRef.end)
        scope.end.linkTo(boxRef.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
