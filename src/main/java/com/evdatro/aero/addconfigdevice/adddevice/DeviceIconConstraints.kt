/*
 * Constraint block for the device icon. It centres the icon horizontally in the parent, pins its
 * top to the parent's top and links its bottom to the label's top, which keeps the icon above the
 * label.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DeviceIconConstraints(
    private val textReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(textReference.top)
    }
}
