/*
 * Constrains a view to the parent's top, bottom and start at 20% of the parent's width, shared
 * through one companion instance.
 */
package com.evdatro.aero.alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class AlertHistoryDeviceConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.width = Dimension.percent(0.2f)
    }

    companion object {
        val instance = AlertHistoryDeviceConstraint()
    }
}
