/*
 * Repeats the item content's seed-or-send step as a plain non-composable callback: each call
 * clones the scope's container object into a new RawConstraintSet.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class IndexListConstraintUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )
        // If either state is null, both are reseeded with this same set and nothing is sent to the
        // channel.
        if (start.value != null && end.value != null) {
            channel.trySend(rawConstraintSet)
            return
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
