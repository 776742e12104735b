/*
 * Constraint lambda that pins a composable's end and top edges to the matching edges of its
 * parent, placing it in the top-end corner.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainEndTop : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
