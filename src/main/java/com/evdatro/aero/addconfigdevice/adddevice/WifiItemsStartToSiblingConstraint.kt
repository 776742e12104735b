/*
 * Places a row item directly after a sibling by tying its start edge to the stored reference's
 * end. Its top and bottom are linked to the parent, which centers the item vertically.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 水平：start  ← 另一元素的 end
 * 垂直：top    ← parent.top
 *       bottom ← parent.bottom
 */
internal class WifiItemsStartToSiblingConstraint(
    val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // Only start is linked horizontally, so the item's end is left free and it extends
            // from the sibling's end.
            start.linkTo(reference.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
