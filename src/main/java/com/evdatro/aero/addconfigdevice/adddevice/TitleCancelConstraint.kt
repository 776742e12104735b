/*
 * Pins a view to the parent's end edge and centres it vertically, because both top and bottom are
 * linked. The start edge is left free.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.constraintlayout.compose.ConstrainScope

internal object TitleCancelConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {

        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)

    }
}
