/*
 * Compose screens for the add-device flow: a list of scanned devices, a list of Wi-Fi scan
 * results, and a bottom-sheet dialog that collects a Wi-Fi password. Each screen routes every tap
 * through one remembered ClickEvent carrying a Pair of an int code and a payload; the existing
 * comments mark 8 as title-bar back, and rows send 100 plus their index. ThirdStepScanDevice gets
 * its list and callbacks as parameters, while ThirdStepScanWifi reads the view model from a
 * composition local and collects its wifiFlow. Tapping a Wi-Fi row stores that ScanResult and
 * opens WifiPasswordScreen, whose confirm passes the row's SSID and the typed password to
 * setWifiInfo.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import android.net.wifi.ScanResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.LocalAddDeviceViewModel
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.uistate.AddDeviceState
import com.evdatro.aero.base.IConnectDevice
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ConfirmButton
import com.evdatro.aero.ui.widget.PasswordEditeWithErrorMsg
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.log.L
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.LoadingScreen
import com.evdatro.business.widget.StatusBar
import com.evdatro.business.widget.color_p40_black
import com.evdatro.configsdk.ble.ScanDevice

//选择一个设备

@Composable
private fun ScanDeviceItem(index: Int, device: ScanDevice, event: ClickEvent) {
    // One tappable card per scanned device, 96dp tall, with an icon and a name/mac text block
    // beside it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp)
            .padding(start = 15.dp, end = 15.dp)
            .clip(shape = RoundedCornerShape(14.dp))
            .background(colorScheme().primary)
            .clickable { event.excClick.invoke(Pair(100 + index, device)) }
    ) {
        val (image, name, mac) = createRefs()
        // The packed chain keeps name and mac stacked as one block, centred vertically in the card
        // rather than spread to the top and bottom edges.
        createVerticalChain(name, mac, chainStyle = ChainStyle.Packed)
        // Devices that are not Aero keep a 1dp image at alpha 0. It stays in the layout as the
        // anchor the name text links to, so text starts at 15dp plus 1dp instead of losing its
        // start constraint.
        Image(
            painterResource(
                id = if (device.isAero())
                    device.getDeviceIconRes()
                else R.mipmap.ic_device_item
            ),
            contentDescription = "device icon",
            modifier = Modifier
                .padding(start = if (device.isAero()) 20.dp else 15.dp)
                .size(if (device.isAero()) 64.dp else 1.dp)
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .alpha(if (device.isAero()) 1f else 0f)
        )
        Text(
            text = device.name,
            color = colorScheme().onPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .constrainAs(name) {
                    start.linkTo(image.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(mac.top)
                }
                .padding(start = 10.dp)
        )
        Text(
            text = device.mac,
            color = colorScheme().onPrimary.copy(alpha = 48f / 100f),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            modifier = Modifier
                .constrainAs(mac) {
                    start.linkTo(name.start)
                    top.linkTo(name.bottom)
                    bottom.linkTo(parent.bottom)
                }
                .padding(start = 10.dp)
        )
    }
}

@Composable
fun ThirdStepScanDevice(
    uiState: AddDeviceState,
    connectDevice: IConnectDevice,
    isPreview: Boolean = false
) {
    // The key is a string built from the list's hash code and its size, e.g. hash 42 and size 3
    // give "423". A new snapshot list is copied only when that string changes, and the same one is
    // reused across other recompositions.
    val list = remember(
        "" + uiState.scanDeviceList.hashCode() +
                uiState.scanDeviceList.size
    ) { uiState.scanDeviceList.toMutableStateList() }
    val event = remember {
        ClickEvent {
            // 8: 标题栏返回
            if (it.first == 8) {
                connectDevice.onBackKeyPressed()
            } else {
                // Every non-back code comes from a ScanDeviceItem row, whose payload is always a
                // ScanDevice, so the cast matches what the rows send.
                connectDevice.connectDevice(it.second as ScanDevice)
            }
        }
    }
    // Keyed on Unit, scanning starts once when this screen enters composition and is not restarted
    // by recomposition.
    LaunchedEffect(key1 = Unit) {
        connectDevice.startScanDevice()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().secondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The status bar is drawn only in preview mode.
        if (isPreview) {
            StatusBar(colorScheme().secondary)
        }
        TitleBar(event, { String(R.string.potential_device) })
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // Items are keyed by mac, so every mac in the list must be distinct, because
            // LazyColumn rejects duplicate keys.
            items(count = list.size, key = {
                list[it].mac
            }) { i -> ScanDeviceItem(i, list[i], event) }
            // Trailing spacer leaves a 20dp gap below the last card.
            item {
                Spacer(modifier = Modifier.height(20.dp))
            }
        }

    }
}


@Composable
fun ThirdStepScanWifi(isPreview: Boolean = false) {
    val viewModel = LocalAddDeviceViewModel.current
    val wifiState by viewModel.wifiFlow.collectAsState()
    // The tapped ScanResult is kept separately from openDialog, so closing the dialog clears only
    // the flag.
    var wifiChanged by remember { mutableStateOf<ScanResult?>(null) }
    var openDialog by remember { mutableStateOf(false) }
    val event = remember {
        ClickEvent {
            L.d("ScanConfigView", "index = ${it.first}")
            // 8: 标题栏返回
            if (it.first == 8) {
                viewModel.onBackKeyPressed()
            } else {
                // Every non-back code comes from a WifiItems row, whose payload is a ScanResult.
                wifiChanged = it.second as ScanResult
                openDialog = true
            }
        }
    }
    // Logs whenever the state value or the list instance changes, not on every recomposition.
    LaunchedEffect(wifiState.state, wifiState.list) {
        L.d("ScanConfigView", "wifiState = ${wifiState.state}, wifi list size = ${wifiState.list.size}")
    }
    LaunchedEffect(Unit) {
        viewModel.startScanWifi()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().secondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isPreview) {
            StatusBar(colorScheme().secondary)
        }
        TitleBar(event, { String(R.string.select_a_wifi) })
        // The list is shown when the state equals 3 or the list has entries, and is hidden only
        // when both the state is not 3 and the list is empty.
        if (!(wifiState.state != 3 && wifiState.list.isEmpty())) {
            LazyColumn(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 25.dp, end = 25.dp, top = 15.dp, bottom = 30.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(colorScheme().primary)
                    .padding(8.dp),

                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                itemsIndexed(wifiState.list) { index, item ->
                    WifiItems(index, item, event)
                }
            }
        }
    }
    // Runs on every recomposition of this screen.
    L.d("ScanConfigView", "wifiState = ${wifiState.state} ,wifiChanged = $openDialog wifiState.msg = ${wifiState.msg}")
    // State 2 draws a loading overlay on top of the column. An empty msg gives the default
    // LoadingScreen, and any other msg gives the dimmed variant with the connecting text; the msg
    // text itself is never displayed.
    if (wifiState.state == 2) {
        if (wifiState.msg.isEmpty()) {
            LoadingScreen()
        } else {
            LoadingScreen(
                color_p40_black,
                String(R.string.connecting),
                colorScheme().primary
            )
        }
    }
    // The dialog needs both a selection and the open flag; the non-null check is what makes the
    // later !! calls hold.
    if (wifiChanged != null && openDialog) {
        WifiPasswordScreen(
            wifiChanged!!,
            onDismissRequest = { openDialog = false },
            onConfirmClick = {
                openDialog = false
                viewModel.setWifiInfo(wifiChanged!!.SSID, it)
            }
        )
    }

}

@Composable
fun WifiPasswordScreen(
    selectedWifi: ScanResult,
    onDismissRequest: () -> Unit,
    onConfirmClick: (String) -> Unit
) {
    // The confirm branch below invokes onConfirmClick only while confirmButtonStatus is 1, and
    // each input-change event sets it back to 1.
    var errorMsgStatus by remember { mutableIntStateOf(1) }
    var confirmButtonStatus by remember { mutableIntStateOf(1) }
    // Holds the latest text from input-change events and is read when confirm is tapped.
    var password = ""
    val event = remember {
        ClickEvent {
            when (it.first) {
                // 1: 输入框内容变化
                1 -> {
                    password = it.second as String
                    confirmButtonStatus = 1
                }

                // 3: 点击确认按钮
                3 -> {
                    if (confirmButtonStatus == 1) {
                        onConfirmClick.invoke(password)
                    }
                }
            }
        }
    }
    // Tapping outside does not close the dialog, so it closes only through back press, the Cancel
    // text, or a confirm that clears openDialog. Turning off the platform width lets the sheet
    // span the full screen width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The full-screen Box pins the sheet to the bottom, and imePadding lifts it above the soft
        // keyboard while typing.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(
                        colorScheme().primary,
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
                    .padding(bottom = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TitleView(onDismissRequest = onDismissRequest)
                Spacer(modifier = Modifier.height(20.dp))
                WifiSSIDSection(result = selectedWifi)
                Spacer(modifier = Modifier.height(20.dp))
                PasswordEditeWithErrorMsg(
                    title = "WIFI password",
                    event = event,
                    flag = errorMsgStatus
                )
                Spacer(modifier = Modifier.height(30.dp))
                // The 3 given here matches the confirm branch of the event handler above.
                ConfirmButton({ 3 }, event, confirmButtonStatus, { String(R.string.connect) })
            }
        }
    }
}

@Composable
private fun TitleView(
    onDismissRequest: () -> Unit
) {
    // 56dp header with a centred title, a Cancel action at the end and a thin divider along the
    // bottom edge.
    ConstraintLayout(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
    ) {
        val (title, cancel, line) = createRefs()
        Text(
            text = stringResource(id = R.string.enter_wifi_password),
            modifier = Modifier.constrainAs(title) {
                centerTo(parent)
            },
            color = colorScheme().onPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        // Cancel calls the same onDismissRequest the dialog uses, so both paths close the sheet
        // the same way.
        Text(
            text = stringResource(id = R.string.cancel),
            modifier = Modifier
                .constrainAs(cancel) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .padding(end = 15.dp)
                .clickable { onDismissRequest.invoke() },
            color = colorScheme().onPrimary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
        HorizontalDivider(
            thickness = 0.33.dp,
            modifier = Modifier
                .constrainAs(line) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .height(1.dp),
        )
    }

}

@Composable
fun WifiItems(
    index: Int,
    wifiInfo: ScanResult,
    clickEvent: ClickEvent
) {
    // One 56dp Wi-Fi row that sends its ScanResult with code index plus 100 when tapped.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 15.dp, end = 15.dp)
            .background(Color.Transparent)
            .clickable {
                clickEvent.excClick.invoke(Pair(index + 100, wifiInfo))
            }
    ) {
        val (image, ssid, secret, lock) = createRefs()
        Image(
            painterResource(id = R.drawable.ic_wifi_small), contentDescription = "",
            modifier = Modifier.constrainAs(image) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            }
        )
        // Falls back to BSSID when SSID is null or empty, so the row still shows an identifier.
        Text(
            text = (if (wifiInfo.SSID.isNullOrEmpty()) wifiInfo.BSSID else wifiInfo.SSID),
            color = colorScheme().onPrimary.copy(alpha = 85f / 100f),
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            modifier = Modifier
                .constrainAs(ssid) {
                    start.linkTo(image.end)
                    centerVerticallyTo(parent)
                }
                .padding(start = 10.dp),
            textAlign = TextAlign.Start
        )
        // The lock icon is drawn on every row, whatever the network's security.
        Image(
            painterResource(id = R.drawable.ic_wifi_lock),
            contentDescription = "",
            modifier = Modifier.constrainAs(lock) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            }
        )
    }
}

/**
 * Read-only panel showing the selected network, using the same SSID-or-BSSID fallback as the list
 * rows.
 */
@Composable
private fun WifiSSIDSection(
    result: ScanResult
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "WIFI SSID", modifier = Modifier.padding(bottom = 6.dp),
            color = colorScheme().onPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold
        )

        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(
                    colorScheme().secondary,
                    RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // Long names are cut to one line with an ellipsis so the 48dp box keeps its height.
            Text(
                text = (if (result.SSID.isNullOrEmpty()) result.BSSID else result.SSID),
                color = colorScheme().onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
