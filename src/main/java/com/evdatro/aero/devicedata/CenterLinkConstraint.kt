/*
 * Places the stats grid 5dp below the status row. Horizontally it uses the same anchors as the
 * title row: 15dp after the picture's end and 10dp before the parent's end.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CenterLinkConstraint(
    private val deviceStatus: ConstrainedLayoutReference,
    private val devicePic: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(anchor = deviceStatus.bottom, margin = 5.dp)
            start.linkTo(anchor = devicePic.end, margin = 15.dp)
            end.linkTo(anchor = parent.end, margin = 10.dp)
            // The width stretches between those two anchors, so the grid is as wide as the title
            // row above it.
            width = Dimension.fillToConstraints
        }
    }
}
