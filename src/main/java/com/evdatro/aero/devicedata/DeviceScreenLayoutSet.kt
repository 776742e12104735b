/*
 * Snapshots the scope's current constraint container as a RawConstraintSet on each call. The first
 * snapshot fills both start and end, and later snapshots are offered to the channel instead.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class DeviceScreenLayoutSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override operator fun invoke() {
        // Cloning means later edits to the scope do not change this snapshot.
        val clone = scope.containerObject.clone()
        val rawConstraintSet = RawConstraintSet(clone)
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot take the snapshot, it is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
