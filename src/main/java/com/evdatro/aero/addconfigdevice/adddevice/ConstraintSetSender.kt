/*
 * Snapshots the layout scope's container after composition. The first snapshot fills both the
 * start and end states, and each later snapshot is offered to the channel instead.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val containerObject = scope.containerObject
        val constraintSet: RawConstraintSet = RawConstraintSet(
            containerObject.clone()
        )
        // The first snapshot initialises both states; later ones go through the channel.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend never suspends, so a snapshot the channel cannot accept right now is dropped
            // rather than waited on.
            channel.trySend(element = constraintSet)
        }
    }
}
