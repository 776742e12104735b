/*
 * Pins a view to the parent's end edge and centres it vertically through its top and bottom links.
 * The start edge stays free.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.constraintlayout.compose.ConstrainScope

internal object WifiLockConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end )
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)

    }
}
