/*
 * Composes one device row inside a ConstraintLayout scope. It holds a picture at the top left, a
 * status dot with the name beside it, a two-row stats grid, a menu, a dotted divider, a battery
 * icon and a network switch, most of them placed by small constraint objects from this package.
 * Every composition resets the scope and rebuilds the references and constraints. A side effect
 * then snapshots the resulting constraint set into the start/end states or the channel. The online
 * flag drives the colors, the battery icon and whether the switch is enabled.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.log.AppLogger
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.pollutant.PollutantShowDetail
import com.evdatro.business.pollutant.PollutantUIUtils
import com.evdatro.aero.ui.theme.Color_0E488E
import com.evdatro.aero.ui.theme.Color_8B8B8B
import com.evdatro.business.widget.DottedLine
import com.evdatro.business.widget.OnlineOfflineSwitch
import kotlinx.coroutines.channels.Channel

/**
 * Pairs the ConstraintLayout state it shares with its caller (tracker, composition source, scope,
 * start/end sets and channel) with the device data. invoke() must be called from within
 * composition.
 */
class DeviceDetailItemLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val index: Int,
    private val online: Boolean,
    private val info: DeviceDataDetailInfo,
    private val clickEvent: ClickEvent,
    private val aqiDetail: PollutantShowDetail,
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker on every composition lets readers of this state see that the content
        // ran again, as long as the state was created with a policy that treats each write as a
        // change.
        contentTracker.value = Unit
        // Only an Unknown source is upgraded to Content, so a source that has already been set is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        with(scope) {
            // Clearing the scope first means the references and constraints built below replace
            // those of the previous composition instead of adding to them.
            reset()
            AppLogger.d("DeviceScreen", "item: $index online = $online")
            // The destructuring order decides which view each name constrains, so reordering these
            // names reassigns the references.
            val (devicePic, deviceStatus, bottomDropButton, sportStatusInfo, xDividerRef, batteryRef, networkRef) = createRefs()

            Image(
                painter = painterResource(id = info.deviceIcon),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(devicePic, TopStartConstraint)
                    .width(80.dp)
                    .height(57.dp,),
            )

            // remember keyed on the picture reference reuses one TitleConstraint while that
            // reference stays the same, and the later constraint objects work the same way with
            // their own keys.
            Row(
                modifier = Modifier.constrainAs(deviceStatus, remember(devicePic) { TitleConstraint(devicePic) }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An online item colors the dot by pollutant level. When online is false, the dot
                // uses onPrimary and the name below turns Color_8B8B8B.
                val color = if (online) aqiDetail.colorLevel.color
                else colorScheme().onPrimary
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(shape = CircleShape)
                        .background(color = color)
                )

                Spacer(modifier = Modifier.width(5.dp))

                Text(
                    text = info.deviceName,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    color = if (online) colorScheme().onPrimary else Color_8B8B8B,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // Two fixed rows in 40dp with 4dp between them leave 18dp per row, since (40 - 4) / 2
            // = 18. The grid content is rebuilt only when info or online changes.
            LazyHorizontalGrid(
                modifier = Modifier
                    .constrainAs(sportStatusInfo, remember(deviceStatus, devicePic) { CenterLinkConstraint(deviceStatus, devicePic) })
                    .height(40.dp),
                rows = GridCells.Fixed(2),
                horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.Start,),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                reverseLayout = false,
                content = remember(info, online) { GridCellsContent(info, online) },
            )

            // The menu receives this scope and its reference, so any constraints it adds land in
            // the same set that the side effect captures.
            MoreMenu(this, bottomDropButton, clickEvent, info)

            DottedLine(
                modifier = Modifier
                    .constrainAs(xDividerRef, remember(sportStatusInfo) { DottedLineConstraint(sportStatusInfo) })
                    .fillMaxWidth()
                    .height(1.dp,),
                horizontal = true,
                dash = 0.5.dp,
                space = 1.dp,
                color = Color_8B8B8B.copy(alpha = 0.3f),
            )

            // The icon is chosen from manufacturer, battery level and online state, so a change in
            // any of the three swaps it.
            Image(
                painter = painterResource(id = PollutantUIUtils.getBatteryIcon(info.manufacturer, info.battery, online)),
                contentDescription = "",
                modifier = Modifier.constrainAs(batteryRef, remember(xDividerRef) { BatteryIconConstraint(xDividerRef) }).height(14.dp),
            )

            // check is fixed at false and the switch is enabled only while online. Its change
            // handler is one shared instance.
            OnlineOfflineSwitch(
                check = false,
                enabled = online,
                modifier = Modifier.constrainAs(networkRef, remember(batteryRef) { SwitchConstraint(batteryRef) }),
                onChanged = SwitchCheckedAction.instance,
                defaultColor = Color_0E488E,
                width = 58.dp,
                height = 19.dp,
            )

            // SideEffect runs after each successful composition, so the snapshot sees every
            // constraint recorded above. Because remember is keyed only on scope and channel,
            // start and end are the states held when it was first created.
            SideEffect(remember(scope, channel) {
                CaptureConstraintSet(scope, start, end, channel = channel)
            })
        }
    }
}
