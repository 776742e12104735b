/*
 * Builds the device detail screen in Compose. MainContent gets the screen's view model from a
 * composition local, collects its deviceInfoFlow as state, and starts the view model's work once
 * through a LaunchedEffect. Every part of the screen reads state.value, so each new value from the
 * flow redraws the title, header, tile grid and status overlay together. DeviceHeader draws a
 * DeviceDataDetailInfo as a summary card. IndexItem draws one PollutantShowDetail with the
 * device's state and hands taps back through its callback.
 */
package com.evdatro.aero.devicedata

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.LocalDeviceDataViewModel
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.Color_0E488E
import com.evdatro.aero.ui.theme.Color_8B8B8B
import com.evdatro.aero.ui.theme.Color_F5F5F5
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.TitleBarWithRightIcon
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.pollutant.PollutantShowDetail
import com.evdatro.business.pollutant.PollutantUIUtils
import com.evdatro.business.widget.DottedLine
import com.evdatro.business.widget.LoadingScreen
import com.evdatro.business.widget.OnlineOfflineSwitch

/**
 * The device detail screen: title bar (back, configuration), the device's header, then one tile per
 * reading; a tile opens its history. Loads once on entry; DeviceDataViewModel then polls.
 */
@Composable
fun MainContent(deviceId: String, mac: String) {
    // Comes from a composition local, so a caller must provide it somewhere above this composable.
    val viewModel = LocalDeviceDataViewModel.current
    val context = LocalContext.current
    // Reading state.value below subscribes each part to the flow, so every emission recomposes
    // whatever reads it.
    val state = viewModel.deviceInfoFlow.collectAsState()
    // Keyed on Unit, the block runs once when MainContent enters the composition and is not
    // restarted on recomposition. It is cancelled when MainContent leaves the composition.
    LaunchedEffect(Unit, block = MainContentLaunchBlock(viewModel, mac, deviceId))
    // Back (8) closes the screen; the right icon (10) opens the device's configuration.
    val titleEvent = remember {
        ClickEvent {
            // Any other code is ignored. If the context is not an Activity, both branches do
            // nothing.
            when (it.first) {
                8 -> (context as? Activity)?.finish()
                // finish is passed as a callback, so the screen closes only if jumpDeviceConfig
                // invokes it.
                10 -> viewModel.jumpDeviceConfig { (context as? Activity)?.finish() }
            }
        }
    }
    Column(Modifier.fillMaxSize().background(Color_F5F5F5)) {
        // Title, colour and icon are passed as lambdas, so the title is read whenever the bar
        // calls it. It stays empty until device info arrives.
        TitleBarWithRightIcon(
            titleEvent,
            { state.value.deviceInfo?.deviceName ?: "" },
            { Color_F5F5F5 },
            { R.mipmap.ic_device_config }
        )
        // No header is drawn while deviceInfo is null, so the grid then sits directly under the
        // title bar.
        state.value.deviceInfo?.let { DeviceHeader(it) }
        val items = state.value.indexList
        // Two fixed columns give ceil(n/2) rows for n readings. For example, 5 readings make 3
        // rows, and the last row holds a single tile.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Only the count goes to items(). Each cell receives its index together with the whole
            // list and the shared state.
            items(items.size) { index -> MainContentGridItem(index, items, state, deviceId, context) }
        }
    }
    // Emitted after the column, so the overlay is composed over the content. State 2 shows the
    // loading screen even when readings are already present. State 4 shows the error only when no
    // device info exists, so a failed refresh after a good load keeps the last readings visible.
    // Other states add nothing.
    when (state.value.state) {
        2 -> LoadingScreen()
        4 -> if (state.value.deviceInfo == null) {
            Text(
                stringResource(R.string.network_error),
                modifier = Modifier.fillMaxWidth().padding(top = 120.dp),
                textAlign = TextAlign.Center,
                color = colorScheme().outline
            )
        }
    }
}

/**
 * The device's header: picture, name, battery, online switch and its base info line.
 */
@Composable
private fun DeviceHeader(info: DeviceDataDetailInfo) {
    // Read once and used for the name colour, the battery icon and the switch, so all three always
    // agree.
    val online = info.onLine()
    // Padding before background acts as a margin: 15 dp outside the rounded card. Padding after it
    // is inner spacing: 10 dp inside the card.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(15.dp)
            .background(colorScheme().primary, RoundedCornerShape(9.dp))
            .padding(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = info.getDeviceIcon()),
                contentDescription = null,
                modifier = Modifier.width(80.dp).height(57.dp)
            )
            Spacer(Modifier.width(10.dp))
            // The weight gives the name the rest of the row after the 80 dp picture. A long name
            // is cut to one line with an ellipsis.
            Text(
                info.deviceName,
                color = if (online) colorScheme().onPrimary else Color_8B8B8B,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )
        }
        Text(
            PollutantUIUtils.getBaseInfo(info),
            color = Color_8B8B8B,
            fontSize = 12.sp,
            modifier = Modifier.padding(vertical = 8.dp)
        )
        DottedLine(Modifier.fillMaxWidth().height(1.dp), true, 0.5.dp, 1.dp, Color_8B8B8B.copy(alpha = 0.3f))
        Row(Modifier.padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(PollutantUIUtils.getBatteryIcon(info.manufacturer, info.battery, online)),
                contentDescription = "",
                modifier = Modifier.height(14.dp)
            )
            // The weighted spacer pushes the switch to the row's right end, with the battery icon
            // on the left.
            Spacer(Modifier.weight(1f))
            // Disabled with an empty handler, so it only displays the online state and cannot be
            // toggled.
            OnlineOfflineSwitch(
                enabled = false,
                checked = online,
                onCheckedChange = { },
                width = 58.dp,
                height = 19.dp,
                checkedTrackColor = Color_0E488E
            )
        }
    }
}

/**
 * One reading tile: a bar in the level colour, the value, then name and unit. Offline devices and
 * missing values ("--") are drawn in the outline colour. A tap hands the reading to onClick.
 */
@Composable
fun IndexItem(data: PollutantShowDetail, deviceState: Int, onClick: (PollutantShowDetail) -> Unit) {
    // Any state other than DEVICE_ONLINE counts as offline.
    val offline = deviceState != PollutantShowDetail.DEVICE_ONLINE
    // Computed once and used both for display and for the "--" check.
    val value = data.showValue()
    // The whole 70 dp tile is clickable and passes the same data it draws.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(colorScheme().primary, RoundedCornerShape(9.dp))
            .clickable { onClick(data) }
    ) {
        val (barId, valueId, endId) = createRefs()
        // The bar takes the outline colour when the device is offline or the value contains "--",
        // and the level colour otherwise. An online tile showing "--" gets an outline bar, while
        // one showing "35" at Moderate gets the Moderate colour.
        Spacer(
            Modifier
                .constrainAs(barId, IndexItemBarConstraints)
                .background(if (offline || value.contains("--")) colorScheme().outline else data.colorLevel.color)
        )
        // The value's constraints depend on the bar's ref, and remember(barId) rebuilds them only
        // when that ref changes.
        Text(
            text = value,
            modifier = Modifier.constrainAs(valueId, remember(barId) { IndexItemValueConstraints(barId) }),
            color = if (offline || value.contains("--")) colorScheme().outline else colorScheme().onPrimary,
            fontSize = 26.sp,
            fontWeight = FontWeight.SemiBold
        )
        // fillMaxHeight plus a weighted spacer above and below centres the name and unit
        // vertically in the 70 dp tile.
        Column(
            modifier = Modifier
                .constrainAs(endId, IndexItemEndConstraints)
                .padding(start = 5.dp)
                .wrapContentWidth()
                .fillMaxHeight(),
            horizontalAlignment = Alignment.End
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // Name and unit turn grey only when the device is offline, not for a missing value. An
            // online tile with "--" therefore keeps a normal label beside a grey value.
            Text(
                text = data.showName(),
                color = if (offline) colorScheme().outline else colorScheme().onPrimary.copy(alpha = 0.85f),
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.End,
                lineHeight = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = data.showUnit(),
                color = if (offline) colorScheme().outline else colorScheme().onPrimary.copy(alpha = 0.4f),
                fontSize = 12.sp,
                lineHeight = 14.sp
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
