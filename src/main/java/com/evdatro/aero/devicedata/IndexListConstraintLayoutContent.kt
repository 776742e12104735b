/*
 * Renders the body of a ConstraintLayout: a two-column pollutant grid placed under a reference,
 * then a side effect that works on the same scope. Each run touches the tracker state, moves the
 * composition source out of Unknown, resets the scope and recreates both references, so the grid's
 * constraint is built fresh every time. The grid's items come from IndexListGridContent. The
 * remembered IndexListSideEffect gets the scope, the start and end states and the channel.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.devicedata.uistate.DeviceInfoState
import com.evdatro.business.pollutant.PollutantShowDetail
import kotlinx.coroutines.channels.Channel

class IndexListConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val pollutants: SnapshotStateList<PollutantShowDetail>,
    private val uiState: State<DeviceInfoState>,
    private val deviceId: Int,
    private val onPollutantClick: (PollutantShowDetail) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The tracker is assigned first, so it is written on every run of this content.
        contentTracker.value = Unit
        // Only a source still at Unknown is switched to Content; a source that is already set is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs clears the previous pass's references, so remaining and grid
        // are the first refs in the scope.
        scope.reset()
        val (remaining, grid) = scope.createRefs()

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = with(scope) {
                Modifier.constrainAs(grid) {
                    // The grid's top is linked to the bottom of remaining, and no other edge is
                    // constrained here.
                    top.linkTo(remaining.bottom)
                }
            }
                .padding(start = 15.dp, end = 15.dp),
            content = IndexListGridContent(
                pollutants = pollutants,
                uiState = uiState,
                deviceId = deviceId,
                onPollutantClick = onPollutantClick,
            )
        )

        // The effect is remembered per scope and channel, so a new IndexListSideEffect is made
        // only when one of them changes; start and end are not keys.
        SideEffect(remember(scope, channel) {
            IndexListSideEffect(scope, start, end, channel)
        })
    }
}
