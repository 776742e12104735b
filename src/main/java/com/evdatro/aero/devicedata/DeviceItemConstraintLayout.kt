/*
 * Lays out one device row inside a shared ConstraintLayout scope: a square air-quality badge on
 * the left, the device name stacked over the device type, and a more-options icon on the right
 * that reports taps through clickEvent. Each invocation first writes contentTracker and
 * compositionSource, then resets the scope and rebuilds every ref and constraint from scratch.
 * Once the composition is applied, a SideEffect passes the same scope, the start and end states
 * and the channel on, so the constraints it sees are the ones built in this pass.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.pollutant.Pollutant
import com.evdatro.business.pollutant.PollutantDataUtils
import kotlinx.coroutines.channels.Channel

class DeviceItemConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val info: DeviceDataDetailInfo,
    private val clickEvent: ClickEvent,
) {
    @Composable
    operator fun invoke() {
        // The value is always Unit, so what matters is that the write happens on every composition
        // of this content.
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; a source that is already set is left as
        // it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and constraints from the previous pass so that createRefs below starts
        // fresh instead of piling up on each recomposition.
        scope.reset()
        with(scope) {
            // In order these are the badge box, the name text, the type text and the more icon.
            val (paddingTop, measurable, measurable1, measurable2) = createRefs()
            // Packed style keeps the name and type together as one block, centered vertically
            // between the parent edges.
            createVerticalChain(
                measurable,
                measurable1,
                chainStyle = ChainStyle.Packed,
            )

            // Gives both the number shown in the badge and the color level used for its border.
            val finalData = PollutantDataUtils.getFinalData(
                info,
                Pollutant.AIR_QUALITY_INDEX,
                isDevice = true
            )

            // A 44dp badge, centered vertically and placed 20dp from the parent start.
            Box(
                Modifier.constrainAs(paddingTop) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start, 20.dp)
                }.size(44.dp).border(3.dp, finalData.colorLevel.color, RoundedCornerShape(16.dp))
                    .background(colorScheme().primary, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Centered through its own modifier, so the box's TopStart alignment has no effect
                // on it.
                Text(
                    finalData.value.toString(),
                    Modifier.align(Alignment.Center),
                    color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }

            Text(
                info.deviceName, modifier = Modifier.constrainAs(measurable,
                    {
                        top.linkTo(parent.top)
                        start.linkTo(paddingTop.end, 15.dp)
                        bottom.linkTo(measurable1.top)
                        end.linkTo(measurable2.start)
                        // The name spans from 15dp past the badge to the icon's start; with one
                        // line and ellipsis, a long name is cut off before it reaches the icon.
                        width = Dimension.fillToConstraints
                    }), color = Color.Black,
                fontSize = 18.sp, fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Gets no end link, so it takes its natural width and sits 5dp below the name.
            Text(
                info.deviceType, modifier = Modifier.constrainAs(measurable1) {
                    top.linkTo(measurable.bottom, 5.dp)
                    start.linkTo(paddingTop.end, 15.dp)
                    bottom.linkTo(parent.bottom)
                }, color = Color.Black.copy(alpha = 0.48f),
                fontSize = 13.sp,
                fontWeight = FontWeight.W400
            )

            // The 15dp end padding is applied after constrainAs, so it falls inside the icon's
            // bounds rather than moving the anchor.
            Image(
                painter = painterResource(id = R.drawable.ic_three_points_more),
                contentDescription = "",
                modifier = Modifier.constrainAs(measurable2, {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }).padding(end = 15.dp).wrapContentHeight().width(20.dp).clickable {
                    // Sends the listener a pair made of a fixed code and this row's info.
                    clickEvent.excClick(Pair(13, info))
                }
            )
            // Runs after each successful composition, so it reads the constraints built in this
            // pass.
            SideEffect(
                DeviceItemConstraintLayoutSideEffect(scope,start,end,channel)
            )
        }
    }
}
