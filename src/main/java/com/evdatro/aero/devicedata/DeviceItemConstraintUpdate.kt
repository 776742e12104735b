/*
 * Records the layout's current constraints as a set, using the first set as both start and end
 * states and sending each later set through a channel.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class DeviceItemConstraintUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val latestSet = RawConstraintSet(scope.containerObject.clone())
        // Seed both states the first time; afterwards hand new sets to the channel.
        if (start.value == null || end.value == null) {
            start.value = latestSet
            // After this line, end and start hold the same set instance.
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel is full or closed, the set is dropped.
            channel.trySend(latestSet)
        }
    }
}
