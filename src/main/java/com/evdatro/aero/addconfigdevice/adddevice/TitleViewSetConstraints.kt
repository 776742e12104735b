/*
 * Snapshots the constraints collected in a ConstraintLayoutScope and passes them on.
 * TitleViewContent schedules it as a SideEffect, so it runs after each composition of that
 * content.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TitleViewSetConstraints(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet?>
) : Function0<Unit> {

    /**
     * A clone of containerObject is wrapped, so the stored set is a separate object from the
     * scope's own, which TitleViewContent resets before every run.
     */
    override fun invoke() {

        // The first set is stored directly; later sets are sent through the channel
        val currentConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Both states get the same snapshot at once, so a null in either one counts as the first
        // run. After that, start and end are left alone and each new snapshot goes to the channel.
        if (start.value == null || end.value == null) {
            start.value = currentConstraintSet
            end.value = start.value
        } else {
            // trySend does not suspend, which suits a SideEffect block, since it cannot suspend.
            channel.trySend(currentConstraintSet)
        }

    }

}
