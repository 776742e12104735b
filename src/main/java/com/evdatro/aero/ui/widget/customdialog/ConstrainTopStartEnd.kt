/*
 * Constraint lambda that pins a composable's top to the parent's top and links both its start and
 * end to the parent, which centers it horizontally.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopStartEnd : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
