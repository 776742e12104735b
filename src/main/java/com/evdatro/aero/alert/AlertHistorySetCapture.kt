/*
 * Snapshots the scope's current constraints and routes them into the start and end states while
 * either is empty, and onto the channel otherwise.
 */
package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class AlertHistorySetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        captureConstraints()
    }

    // The first capture seeds both start and end; later captures are sent to the channel.
    fun captureConstraints() {
        // The container is cloned so later changes to the scope do not alter a set that is already
        // stored or sent.
        val newSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend and its result is not checked, so a set the channel refuses
            // is not retried.
            channel.trySend(newSet)
        } else {
            start.value = newSet
            end.value = start.value
        }
    }
}
