/*
 * Anchors a view 10dp below the parent's top, with start and end linked 15dp in, so a view without
 * a set width is centered horizontally.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp

internal val InputTopStartEndConstraints: androidx.constraintlayout.compose.ConstrainScope.() -> Unit =
    {
        top.linkTo(parent.top, margin = 10.dp)
        start.linkTo(parent.start, margin = 15.dp)
        end.linkTo(parent.end, margin = 15.dp)
    }
