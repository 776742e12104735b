/*
 * Constraint lambda that links only a composable's top edge to the parent's top, leaving
 * horizontal placement unset.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopToParent : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
        }
    }
}
