/*
 * Constrains a view between the parent's top and the MAC reference's top, starting at the icon
 * reference's end, so it sits right of the icon and above the MAC text.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class NameTextConstraints(
    private val iconRef: ConstrainedLayoutReference,
    private val macRef:ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(iconRef.end)
            bottom.linkTo(macRef.top)
        }
    }
}
