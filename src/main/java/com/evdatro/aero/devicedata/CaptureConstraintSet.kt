/*
 * Turns the layout scope's current constraints into a copied RawConstraintSet after composition.
 * The first one seeds the start and end states, and later ones go to the channel without
 * suspending.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first constraint set fills both start and end; later ones go to the channel.
internal class CaptureConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Cloning the container means the stored set is a separate object, not the live one that
        // the next reset() clears.
        val constraints = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(constraints)
        } else {
            start.value = constraints
            // Both states point to the same set, so a start-to-end transition begins with no
            // difference between them.
            end.value = start.value
        }
    }
}
