/*
 * Captures the current constraints of a ConstraintLayoutScope on each invocation. It either seeds
 * the start and end states or forwards the captured set through a channel, with applySnapshot
 * doing the work.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        applySnapshot()
    }

    private fun applySnapshot() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())

        // On the first invocation, compose the start and end ConstraintSets immediately
        val isFirst = start.value == null || end.value == null
        if (!isFirst) {
            // trySend does not suspend; if the channel cannot take the set, the send fails and the
            // set is dropped.
            channel.trySend(constraintSet)
            return
        }

        start.value = constraintSet
        // Both states then reference the same set, so start equals end after the first call.
        end.value = start.value
    }
}
