/*
 * Pins the device picture 25dp below the parent's top and 10dp in from its start.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val TopStartConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(anchor = parent.top, margin = 25.dp)
    start.linkTo(anchor = parent.start, margin = 10.dp)
}
