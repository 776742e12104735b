package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the top to the parent's top and both sides to the parent's edges.
 */
internal object TopStartEndConstraint : Function1<ConstrainScope, Unit> {
    /**
     * Width is left unset, so the view keeps its own size, centred between the 15dp side margins.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = constrainAs.parent.top, margin = 10.dp)
        constrainAs.start.linkTo(anchor = constrainAs.parent.start, margin = 15.dp)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end, margin = 15.dp)
    }
}
