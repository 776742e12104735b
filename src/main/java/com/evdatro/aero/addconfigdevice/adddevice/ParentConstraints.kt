/*
 * Pins a view to the parent's start, top and bottom; the single companion instance is shared, so
 * no new block is created per use.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.constraintlayout.compose.ConstrainScope

internal class ParentConstraints : (ConstrainScope) -> Unit {

    companion object {
        val parentConstraints = ParentConstraints()
    }

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
