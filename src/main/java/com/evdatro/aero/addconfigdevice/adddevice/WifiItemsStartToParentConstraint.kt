/*
 * A stateless constraint block ties a row item's start to the parent's start. It links the item's
 * top and bottom to the parent's, which centers the item vertically, and it mirrors the end-side
 * block.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 水平：start  ← parent.start
 * 垂直：top    ← parent.top
 *       bottom ← parent.bottom
 */
internal object WifiItemsStartToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
