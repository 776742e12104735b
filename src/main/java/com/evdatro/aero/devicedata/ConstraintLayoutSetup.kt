package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Snapshots the scope's constraints: once both states hold a set, the snapshot is sent to the
 * channel; otherwise it is stored in both states.
 */
class ConstraintLayoutSetup(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val clone = RawConstraintSet(scope.containerObject.clone())
        // Both states are only set together below, so every call after the first sends to the
        // channel.
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel is full or closed the snapshot is dropped.
            channel.trySend(clone)
        } else {
            start.value = clone
            // end holds the same instance as start.
            end.value = start.value
        }
    }
}
