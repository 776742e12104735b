/*
 * Supplies the composable body of a constraint layout for a device screen. Each composition
 * declares, in the shared scope, a top view, a search view, a scrolling device list and, when the
 * list is empty, an add-device view. It then records the resulting constraints. The first recorded
 * set fills both the start and end states, and every later set is sent through the channel.
 */
package com.evdatro.aero.devicedata

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.devicelist.DeviceListState
import com.evdatro.base.log.L
import com.evdatro.business.event.ClickEvent
import kotlinx.coroutines.channels.Channel

internal class DeviceScreenLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val listState: State<DeviceListState>,
    private val clickEvent: ClickEvent,
    private val context: Context,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        // Only an Unknown source is switched to Content, so a source already set elsewhere is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the refs and constraints left from the previous pass, so the calls below describe
        // only this composition.
        scope.reset()
        // All four refs are created on every pass, even though emptyRef is used only when the list
        // has no items.
        val (topAtr, searchRef, list, emptyRef) = scope.createRefs()

        TopView(scope, topAtr)

        SearchView(scope, searchRef, topAtr)

        LazyColumn(
            modifier = with(scope) {
                Modifier
                    .constrainAs(list) {
                        // The list spans from the bottom of the search view to the parent's
                        // bottom, so its height is the space between those two edges.
                        top.linkTo(searchRef.bottom)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints

                    }
            }
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp),
            contentPadding = PaddingValues(0.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Lazy list keys must be unique, so the index is part of the key alongside the hash. An
            // item whose hash or position changes gets a new key and is treated as a new row.
            itemsIndexed(
                listState.value.list,
                key = { index, item -> "$index-${item.hashCode()}" }) { index, data ->
                L.d("DeviceScreen", "index: $index ,data = ${data.hashCode()}")
                DeviceDetailItem(index, data, clickEvent)
            }

            // bottom spacer
            item {
                Spacer(modifier = Modifier.height(25.dp))
            }
        }

        if (listState.value.list.isEmpty()) {
            EmptyAddNewDeviceView(scope, emptyRef, searchRef, context)
        }

        // SideEffect runs after the composition is applied, so the captured constraints include
        // every constrainAs call above.
        SideEffect {
            //write down the currently composed constraints after done
            val newSet = RawConstraintSet(scope.containerObject.clone())
            // The clone keeps the stored set apart from the scope's container, which the next pass
            // resets. On the first pass, start and end hold the same set.
            if (start.value == null || end.value == null) {
                start.value = newSet
                end.value = start.value
            } else {
                //if both are already set, send this newSet
                channel.trySend(newSet)
            }
        }
    }
}
