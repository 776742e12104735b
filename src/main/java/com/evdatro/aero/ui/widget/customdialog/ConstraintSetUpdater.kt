/*
 * Captures the current layout of a ConstraintLayoutScope as a RawConstraintSet each time it is
 * invoked. The first call stores that set in both the start and end state. Any later call, once
 * both are non-null, pushes the new set into the channel for a consumer.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet> ) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend, and its result is ignored, so a set the channel cannot
            // accept at that moment is dropped.
            channel.trySend(element = set)
        } else {
            start.value = set
            // start and end now hold the same instance, so the next invocation takes the channel
            // branch.
            end.value = start.value
        }
    }

}
