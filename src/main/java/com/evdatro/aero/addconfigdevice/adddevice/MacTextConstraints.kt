/*
 * Constrains a view to sit directly below the name reference, aligned to its start, with its
 * bottom tied to the parent's bottom.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MacTextConstraints(
    private val nameRef:ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(nameRef.bottom)
            start.linkTo(nameRef.start)
            bottom.linkTo(parent.bottom)
        }
    }
}
