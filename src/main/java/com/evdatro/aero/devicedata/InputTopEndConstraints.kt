/*
 * Pins a view near the parent's top-end corner, 10dp from the top and 16dp from the end.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp

internal val InputTopEndConstraints: androidx.constraintlayout.compose.ConstrainScope.() -> Unit =
    {
        top.linkTo(parent.top, margin = 10.dp)
        end.linkTo(parent.end, margin = 16.dp)
    }
