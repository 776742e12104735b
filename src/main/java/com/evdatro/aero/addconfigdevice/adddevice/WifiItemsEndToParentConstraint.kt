/*
 * A stateless constraint block for a row item ties its end to the parent's end. It also links the
 * item's top and bottom to the parent's, which centers the item vertically, so one shared instance
 * can serve every item.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 水平：end    ← parent.end
 * 垂直：top    ← parent.top
 *       bottom ← parent.bottom
 */
internal object WifiItemsEndToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
