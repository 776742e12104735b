package com.evdatro.aero.devicedata

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrains the composable between the top and bottom of its parent and at the parent's end.
 */
private val alignTopBottomEnd = { cs: ConstrainScope ->
    with(cs) {
        // Linking both top and bottom centres it vertically, using the default bias.
        top.linkTo(parent.top)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
