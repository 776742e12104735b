package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    /**
     * Runs after every successful composition of the layout content.
     */
    override fun invoke() {
        // Capture the constraints that came into composition.
        val current = RawConstraintSet(scope.containerObject.clone())
        // Only the first pass seeds start and end; later passes leave both to the channel's
        // receiver. trySend never suspends, so a full or closed channel drops the set.
        if (start.value != null && end.value != null) {
            // Start and end are already set: hand the new constraints to the channel.
            channel.trySend(current)
        } else {
            // Otherwise the new constraints become both `start` and `end`.
            start.value = current
            // end holds the same instance as start, not a copy.
            end.value = start.value
        }
    }
}
