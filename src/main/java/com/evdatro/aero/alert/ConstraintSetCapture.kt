/*
 * Wraps a clone of the scope's container in a RawConstraintSet on each call; while start or end is
 * null, both states are set to it, otherwise it goes to the channel.
 */
package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val set =
            RawConstraintSet( scope.containerObject.clone() )

        val startSet = start.value
        val endSet = end.value

        if ( startSet == null || endSet == null ) {
            start.value = set
            end.value = start.value
        } else {
            // trySend never suspends; a set the channel cannot accept is dropped.
            channel.trySend( set )
        }
    }
}
