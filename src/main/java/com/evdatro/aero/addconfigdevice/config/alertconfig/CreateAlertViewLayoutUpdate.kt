/*
 * Copies the current constraint set out of the scope into a RawConstraintSet as a no-argument
 * callback. The same rule applies as in the row's SideEffect: the first call seeds start and end,
 * and later calls post to the channel.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class CreateAlertViewLayoutUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are set to the same copy; otherwise the copy goes to
        // the channel, and a failed trySend is ignored.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            channel.trySend(set)
        }
    }
}
