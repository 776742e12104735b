/*
 * Pins a composable to its parent's top, start and bottom edges, leaving its end unconstrained.
 */
package com.evdatro.aero.search

import androidx.constraintlayout.compose.ConstrainScope

internal object BackButtonConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
