/*
 * Snapshots the constraint layout scope's container into a RawConstraintSet after composition. The
 * first snapshot fills both the start and end states; every later snapshot goes to the channel.
 */
package com.evdatro.aero.search

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SearchConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are set to the same set, so start and end begin
        // identical.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend does not suspend, so it can be called from this non-suspending callback.
            channel.trySend(constraintSet)
        }
    }
}
