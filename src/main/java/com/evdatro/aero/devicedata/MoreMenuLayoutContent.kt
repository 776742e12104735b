/*
 * Supplies the composable body of a constraint layout for a more-options menu. Each composition
 * declares a fixed-size menu icon and, while the show flag is true, the popup menu tied to it. It
 * then records the resulting constraints. As with the device screen content, the first set fills
 * both the start and end states, and later sets are sent on the channel.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.R
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.event.ClickEvent
import kotlinx.coroutines.channels.Channel

internal class MoreMenuLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val clickEvent: ClickEvent,
    private val info: DeviceDataDetailInfo,
    private val showMoreDelegate: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        // Only an Unknown source is switched to Content; any other value is left as it was.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the previous pass's refs and constraints, so the two refs below are declared
        // afresh on each composition.
        scope.reset()
        val (menuIcon, menuPopupRef) = scope.createRefs()

        Image(
            painterResource(R.drawable.ic_vertical_three_points_more),
            contentDescription = null,
            modifier = with(scope) {
                Modifier
                    .constrainAs(menuIcon, MoreMenuConstraint)
            }
                .width(15.dp)
                .height(5.dp),
        )

        // The popup is composed only while the flag is true. It receives the same state, wrapped
        // in MoreMenuDismiss, as its dismiss action.
        if (showMoreDelegate.value) {
            DeviceMoreMenu(
                cs = scope,
                ref = menuPopupRef,
                menuIconRef = menuIcon,
                clickEvent = clickEvent,
                info = info,
                dismiss = MoreMenuDismiss(showMoreDelegate)
            )
        }

        SideEffect {
            //write down the currently composed constraints after done
            val newSet = RawConstraintSet(scope.containerObject.clone())
            // The cloned set is independent of the scope's container, which the next pass resets.
            // On the first pass, start and end share that one set.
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
