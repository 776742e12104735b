/*
 * Composable content for one device item. It resets the constraint layout scope, creates two
 * references and lays out the device icon above the device's name, with each one's constraint
 * block linked to the other. After each successful composition, a side effect snapshots the scope
 * and passes it to the start and end states or to the channel.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.device.DeviceModel
import kotlinx.coroutines.channels.Channel

class DeviceItemContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val items: List<DeviceModel>,
    private val index: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content, so a source that is already set stays as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before references are created, so each composition starts from new
        // references and does not add to the ones from before.
        scope.reset()
        with(scope) {
            val (left, right) = scope.createRefs()
            // index must be a valid position in items, because items[index] throws otherwise, both
            // here and for the name below.
            val painter: Painter = painterResource(
                id = items[index].device.deviceIcon,
            )

            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(
                        ref = left,
                        constrainBlock = remember(right) {
                            DeviceIconConstraints(
                                textReference = right,
                            )
                        },
                    )
                    .width(66.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                contentScale = ContentScale.FillWidth,
            )

            Text(
                text = items[index].showName,
                modifier = Modifier
                    .constrainAs(
                        ref = right,
                        constrainBlock = remember(left) {
                            DeviceTextConstraints(
                                iconReference = left,
                            )
                        },
                    )
                    .offset(
                        x = 0.dp,
                        y = -(5).dp,
                    ),
                color = colorScheme().onPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
            )
        }

        // SideEffect runs only after a composition succeeds, so the sender always snapshots the
        // scope as this composition left it.
        SideEffect(
            effect = remember(scope, channel) {
                ConstraintSetSender(
                    scope,
                    start,
                    end,
                    channel,
                )
            },
        )
    }
}
