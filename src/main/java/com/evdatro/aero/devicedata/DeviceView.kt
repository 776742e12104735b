/*
 * Renders the home page's device list in Jetpack Compose and routes taps on it to screens and
 * dialogs. DeviceScreen loads devices from the home-page view model, shows one DeviceDetailItem
 * card per device, and shows an empty-state prompt when there are none. Cards and their pop-up
 * menus report taps through one shared ClickEvent as an (Int, device) pair: index+100 opens the
 * detail screen, 13 asks for a rename and 14 asks for a delete. DeviceScreen keeps the dialog
 * choice and the target device in remembered state. The rename and delete dialogs write back
 * through the view model.
 */
package com.evdatro.aero.devicedata

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast
import com.evdatro.aero.LocalHomePageViewModel
import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceActivity
import com.evdatro.aero.search.SearchDeviceActivity
import com.evdatro.base.log.L
import com.evdatro.base.utils.getSaveMac
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.pollutant.Pollutant
import com.evdatro.business.pollutant.PollutantDataUtils
import com.evdatro.business.pollutant.PollutantUIUtils
import com.evdatro.aero.ui.theme.Color_0E488E
import com.evdatro.aero.ui.theme.Color_808080
import com.evdatro.aero.ui.theme.Color_878787
import com.evdatro.aero.ui.theme.Color_8B8B8B
import com.evdatro.aero.ui.theme.Color_F5F5F5
import com.evdatro.business.widget.DottedLine
import com.evdatro.business.widget.LoadingScreen
import com.evdatro.business.widget.OnlineOfflineSwitch

/**
 * Full device card, 141dp tall. A tap anywhere on the card sends (index + 100, info). DeviceScreen
 * reads every code of 100 or more as "open this device", so index 0 becomes 100 and index 3
 * becomes 103.
 */
@Composable
fun DeviceDetailItem(
    index: Int,
    info: DeviceDataDetailInfo,
    clickEvent: ClickEvent,
) {
    // Air-quality reading for the card. Only its colorLevel is used here, to colour the status dot
    // while the device is online.
    val pollutantShowDetail = PollutantDataUtils.getFinalData(
        info, Pollutant.AIR_QUALITY_INDEX, 0f, true
    )

    // Only a status of exactly 1 counts as online. Every other value, including unexpected ones,
    // draws the card in its offline colours.
    val isOnline = info.deviceStatus == 1

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(141.dp)
            .shadow(
                elevation = 3.dp,
                ambientColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.08f),
                spotColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.08f),
                shape = RoundedCornerShape(9.dp)
            )
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(9.dp))
            .clickable { clickEvent.excClick.invoke(Pair(index + 100, info)) }
    ) {
        // Runs on every recomposition of the card body, so it logs each redraw of a card, not just
        // its first appearance.
        L.d("DeviceScreen", "item: $index online = $isOnline")
        // Seven references for the card's pieces. The ConstraintLayout places each one by name, so
        // a piece without a matching constrainAs would have no position.
        val (ivDevice, llOnlineStatus, ivMore, rvDataInfo, divider, ivBatteryState, switchState) = createRefs()
        Image(
            painter = painterResource(id = info.getDeviceIcon()), contentDescription = null, modifier = Modifier
                .constrainAs(ivDevice) {
                    start.linkTo(parent.start, margin = 10.dp)
                    top.linkTo(parent.top, margin = 8.dp)
                    // atLeast keeps the image slot at no less than 80x57dp. The fixed width and
                    // height modifiers below then size the image itself.
                    width = Dimension.preferredWrapContent.atLeast(80.dp)
                    height = Dimension.preferredWrapContent.atLeast(57.dp)
                    horizontalChainWeight = 1f
                }
                .width(80.dp)
                .height(57.dp)
        )

        // Status dot and device name sit right of the device image and 14dp from the top. The
        // readings grid and the menu are positioned against this row.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
            .constrainAs(llOnlineStatus) {
                start.linkTo(ivDevice.end, margin = 10.dp)
                top.linkTo(parent.top, margin = 14.dp)
                width = Dimension.preferredWrapContent
            }) {

            // Dot colour: the air-quality level colour when online, otherwise the theme's
            // onPrimary colour.
            Box(
                Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(if (isOnline) pollutantShowDetail.colorLevel.color else MaterialTheme.colorScheme.onPrimary)
            )
            Spacer(Modifier.width(5.dp))
            // The name fills the row's width and is cut to one line with an ellipsis, so a long
            // name cannot push the grid down.
            Text(
                info.deviceName,
                color = if (isOnline) MaterialTheme.colorScheme.onPrimary else Color_8B8B8B,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            )
        }

        // Two fixed rows laid out horizontally, so readings fill column by column. Five readings
        // make three columns: 0 and 1 in the first, 2 and 3 in the second, 4 alone in the third.
        // With 40dp of height and 4dp row spacing, each row gets (40 − 4) / 2 = 18dp.
        LazyHorizontalGrid(rows = GridCells.Fixed(2),
            modifier = Modifier
                .constrainAs(rvDataInfo) {
                    start.linkTo(ivDevice.end, margin = 10.dp)
                    top.linkTo(llOnlineStatus.bottom, margin = 3.dp)
                    width = Dimension.preferredWrapContent
                    height = Dimension.preferredWrapContent.atLeast(40.dp)
                }
                .height(40.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The readings are rebuilt whenever the grid content recomposes. They follow the
            // device's chosen pollutant list, and the online flag goes into each value.
            val items = deviceDataDetailInfoToDeviceDetailDomainList(isOnline, info)
            items(items.size) { index ->
                val item: DeviceDataDetailValueUI = items[index]
                DetailItemView(item)
            }
        }

        // The card's ConstraintLayout scope and the ivMore reference are passed on so the menu can
        // pin itself to the card's top-end corner.
        MoreMenu(this, ivMore, clickEvent, info)

        // The divider is linked only at its top, 12dp under the readings. fillMaxWidth then
        // stretches it across the card.
        DottedLine(
            Modifier
                .constrainAs(divider) {
                    top.linkTo(rvDataInfo.bottom, margin = 12.dp)
                    width = Dimension.preferredWrapContent
                    height = Dimension.preferredWrapContent.atLeast(1.dp)
                }
                .fillMaxWidth()
                .height(1.dp),
            true,
            0.5.dp,
            1.dp,
            Color_8B8B8B.copy(alpha = 0.3f)
        )

        // The battery icon is picked from manufacturer, battery level and online state. Its top
        // links to the divider and its bottom to the card, which keeps it in the strip below the
        // divider.
        Image(
            painter = painterResource(PollutantUIUtils.getBatteryIcon(info.manufacturer, info.battery, isOnline)),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(ivBatteryState) {
                    start.linkTo(parent.start, margin = 10.dp)
                    top.linkTo(divider.bottom, margin = 15.dp)
                    width = Dimension.preferredWrapContent
                    bottom.linkTo(parent.bottom, margin = 10.dp)
                }
                .height(14.dp)
        )

        // Shows the online state only. It is disabled and its change handler does nothing, so a
        // tap cannot flip it. It is linked between the battery icon and the card's end.
        OnlineOfflineSwitch(
            enabled = false,
            checked = isOnline,
            onCheckedChange = { },
            modifier = Modifier
                .constrainAs(switchState) {
                    start.linkTo(ivBatteryState.end, margin = 10.dp)
                    end.linkTo(parent.end, margin = 10.dp)
                    width = Dimension.preferredWrapContent
                    bottom.linkTo(parent.bottom, margin = 10.dp)
                },
            width = 58.dp,
            height = 19.dp,
            checkedTrackColor = Color_0E488E
        )
    }
}

/**
 * Compact 96dp card: the air-quality value in a bordered square, the name, the type, and a menu
 * icon. A card tap sends index + 100, like DeviceDetailItem. The menu icon sends 13, which
 * DeviceScreen turns into the rename dialog.
 */
@Composable
fun DeviceItem(
    index: Int,
    info: DeviceDataDetailInfo,
    clickEvent: ClickEvent,
) {
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .height(96.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.primary)
            .clickable { clickEvent.excClick.invoke(Pair(index + 100, info)) }) {
        val (ivDevice, tvDeviceName, tvDeviceType, ivMenu) = createRefs()
        // The packed chain keeps the name and type lines together as one block instead of
        // spreading them apart vertically.
        createVerticalChain(tvDeviceName, tvDeviceType, chainStyle = ChainStyle.Packed)
        val pollutantShowDetail = PollutantDataUtils.getFinalData(
            info, Pollutant.AIR_QUALITY_INDEX, 0f, true
        )
        Box(
            Modifier
                .constrainAs(ivDevice) {
                    start.linkTo(parent.start, margin = 16.dp)
                    top.linkTo(parent.top, margin = 10.dp)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                    // The constraint sets a 42dp square. The modifier chain below sizes the box
                    // and draws a 3dp border in the air-quality level colour, with rounded 16dp
                    // corners.
                    width = Dimension.value(42.dp)
                    height = Dimension.value(42.dp)
                }
                .size(44.dp)
                .border(3.dp, pollutantShowDetail.colorLevel.color, RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(16.dp))
        ) {
            // The numeric air-quality value, converted with toString and centred inside the
            // bordered square.
            Text(
                text = pollutantShowDetail.value.toString(),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center),
            )
        }
        // The name is linked between the image and the menu icon and ellipsized to one line, so a
        // long name stops before the icon.
        Text(info.deviceName, fontSize = 18.sp, color = Color.Black, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.constrainAs(tvDeviceName) {
                start.linkTo(ivDevice.end, margin = 16.dp)
                end.linkTo(ivMenu.start, margin = 8.dp)
                top.linkTo(parent.top, margin = 22.dp)
                bottom.linkTo(tvDeviceType.top)
                width = Dimension.preferredWrapContent
            })
        Text(info.deviceType, fontSize = 13.sp, color = Color.Black.copy(0.48f), fontWeight = FontWeight.W400,
            modifier = Modifier.constrainAs(tvDeviceType) {
                start.linkTo(ivDevice.end, margin = 16.dp)
                top.linkTo(tvDeviceName.bottom, margin = 5.dp)
                width = Dimension.preferredWrapContent
            })
        Image(painter = painterResource(id = com.evdatro.aero.R.drawable.ic_three_points_more), contentDescription = "",
            modifier = Modifier
                .constrainAs(ivMenu) {
                    // Linked to both parent edges with a 318dp start margin, so the icon sits in
                    // the space right of that offset. The 15dp end padding keeps it off the edge.
                    start.linkTo(parent.start, margin = 318.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                    width = Dimension.wrapContent
                    height = Dimension.preferredWrapContent
                    bottom.linkTo(parent.bottom, margin = 15.dp)
                }
                .padding(end = 15.dp)
                .wrapContentHeight()
                .width(20.dp)
                .clickable { clickEvent.excClick.invoke(Pair(13, info)) })
    }
}

/**
 * Home device list screen. It owns the click routing, the dialog state and the loading overlay for
 * all cards.
 */
@Composable
@Preview
fun DeviceScreen() {
    val context = LocalContext.current
    val homePageViewModel = LocalHomePageViewModel.current
    L.d("HOME_DeviceView", "DeviceScreen execute.")
    // A Unit key makes this run once each time the screen enters composition, not on every
    // recomposition, so the list is requested once per visit.
    LaunchedEffect(Unit) {
        L.d("HOME_DeviceView", "DeviceScreen LaunchedEffect execute.")
        homePageViewModel.getDeviceList()
    }
    // listState.value holds the device list and a numeric load state. Each new emission from the
    // view model recomposes the screen.
    val listState = homePageViewModel.listFlow.collectAsState()

    // Keyed on the list, so this re-runs whenever a new list arrives. Alert monitoring runs while
    // at least one device exists and is cancelled once the list is empty.
    LaunchedEffect(listState.value.list) {
        L.d("HOME_DeviceView", "DeviceScreen LaunchedEffect listState.value.list execute.")
        if (listState.value.list.isNotEmpty()) {
            homePageViewModel.startMonitorAlert()
        } else {
            homePageViewModel.cancelMonitorAlert()
        }
    }

    // Which dialog is open: 0 none, 1 rename, 2 delete. editDevice holds the device the open
    // dialog acts on.
    val editDeviceDialogState = remember { mutableIntStateOf(0) }
    val editDevice = remember { mutableStateOf<DeviceDataDetailInfo?>(null) }
    // Kept in remember so every card shares the same handler across recompositions. The codes are
    // checked in order: 100 and above opens the detail screen, then 13, then 14. Other codes are
    // ignored. A second value that is not a DeviceDataDetailInfo would make the cast throw.
    val event = remember {
        ClickEvent({ event: Pair<Int, Any?> ->
            if (event.first in 100..Int.MAX_VALUE) {
                val deviceDataDetailInfo = event.second as DeviceDataDetailInfo
                // Opens the detail screen with the device id as text and the MAC passed through
                // getSaveMac.
                DeviceDataActivity.start(
                    context,
                    deviceDataDetailInfo.id.toString(),
                    deviceDataDetailInfo.deviceMac.getSaveMac()
                )
            } else if (event.first == 13) {
                // Opens the rename dialog for this device. The dialog's initial text comes from
                // editDevice's current name.
                editDeviceDialogState.intValue = 1
                editDevice.value = event.second as DeviceDataDetailInfo
            } else if (event.first == 14) {
                // Opens the delete confirmation for this device.
                editDeviceDialogState.intValue = 2
                editDevice.value = event.second as DeviceDataDetailInfo
            }
        })
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // Four references: header, search bar, list and empty-state view. The list and empty-state
        // view both hang below the search bar.
        val (topView, addNewDevice, dListView, addFirstDevice) = createRefs()

        TopView(topView)
        SearchView(addNewDevice, topView)

        LazyColumn(
            modifier = Modifier
                .constrainAs(dListView) {
                    // The list is linked only below the search bar. Its width comes from
                    // fillMaxWidth and the 20dp side padding.
                    top.linkTo(addNewDevice.bottom, 0.dp)

                }
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp),
            contentPadding = PaddingValues(0.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The keys must be unique, because a lazy list rejects duplicate keys. Items are updated
            // in place (rename, refresh), so the key follows their content and a changed item is
            // composed again. indexOf returns the first equal element. The item comes from the same
            // list, so it is found and the index is at least 0. Each lookup is linear, so a full
            // pass over n rows costs O(n²).
            items(listState.value.list, key = { item -> item.hashCode() }) { itemInfo ->
                DeviceDetailItem(listState.value.list.indexOf(itemInfo), itemInfo, event)
            }
        }

        // The empty-state prompt appears only while the list is empty. The LazyColumn stays in the
        // layout with no rows.
        if (listState.value.list.isEmpty()) {
            EmptyAddNewDeviceView(
                addFirstDevice,
                addNewDevice,
                context

            )
        }

    }

    // Rename dialog. Only event code 3 closes it and passes the entered text (cast to String) to
    // updateDeviceName with the stored device. Any other code leaves it open, and dismissing
    // resets the state to 0.
    if (editDeviceDialogState.intValue == 1) {
        InputEditeDialog(
            ClickEvent({ event: Pair<Int, Any?> ->
                if (event.first == 3) {
                    editDeviceDialogState.intValue = 0
                    homePageViewModel.updateDeviceName(event.second as String, editDevice.value)
                }
            }),
            title = stringResource(com.evdatro.aero.R.string.edit_name),
            initialValue = editDevice.value?.deviceName.orEmpty(),
            confirmText = stringResource(com.evdatro.aero.R.string.confirm),
            requestDismiss = { editDeviceDialogState.intValue = 0 })
    } else if (editDeviceDialogState.intValue == 2) {
        // Delete dialog. Every event closes it, but only code 3 deletes, and only when a device is
        // stored. Dismissing also resets the state to 0.
        EditeDialog(
            ClickEvent({ event: Pair<Int, Any?> ->
                editDeviceDialogState.intValue = 0
                val device = editDevice.value

                when (event.first) {
                    3 -> {
                        device?.let { homePageViewModel.deleteDevice(it) }
                    }
                }
            }),
            title = stringResource(com.evdatro.aero.R.string.delete_device),
            confirmText = stringResource(com.evdatro.aero.R.string.cancel),
            requestDismiss = { editDeviceDialogState.intValue = 0 })
    }

    // Load state 2 adds the loading overlay. It is composed after the layout and dialogs, so it is
    // drawn on top of them.
    if (listState.value.state == 2) {
        LoadingScreen()
    }
}

/**
 * Empty-state prompt, linked between the search bar and the bottom of the screen and centred
 * horizontally. Tapping the image opens the add-device screen.
 */
@Composable
private fun ConstraintLayoutScope.EmptyAddNewDeviceView(
    addFirstDevice: ConstrainedLayoutReference,
    addNewDevice: ConstrainedLayoutReference,
    context: Context
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .constrainAs(addFirstDevice) {
                top.linkTo(addNewDevice.bottom, 0.dp)
                bottom.linkTo(parent.bottom, 0.dp)
                start.linkTo(parent.start, 0.dp)
                end.linkTo(parent.end, 0.dp)
                height = Dimension.wrapContent
            }
            .wrapContentWidth()
    ) {
        // This interaction source, with indication = null, turns off the tap ripple on the image.
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            painter = painterResource(id = com.evdatro.aero.R.drawable.ic_device_page_add_new),
            contentDescription = null,
            modifier = Modifier
                .height(72.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    AddDeviceActivity.start(context)
                }
                .align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(15.dp))
        Text(
            text = stringResource(id = com.evdatro.aero.R.string.add_first_device),
            color = MaterialTheme.colorScheme.outline,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(top = 20.dp)
        )
    }
}

/**
 * A search bar that only looks like an input field. The whole bar is one click target that opens
 * the device search screen, and the text is a fixed label.
 */
@Composable
private fun ConstraintLayoutScope.SearchView(addNewDevice: ConstrainedLayoutReference, topView: ConstrainedLayoutReference) {
    val context = LocalContext.current
    // Padding comes before height in the chain, so the bar's content is 39dp tall and the full
    // block is 39 + 16 = 55dp. The shadow, background and click area come after the padding, so
    // they cover only the 39dp bar.
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(addNewDevice) {
                top.linkTo(topView.bottom, 0.dp)
                start.linkTo(parent.start, 0.dp)
                end.linkTo(parent.end, 0.dp)
            }
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .height(39.dp)
            .shadow(1.dp, RoundedCornerShape(9.dp))
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(9.dp))
            .clickable { SearchDeviceActivity.start(context) }
    ) {
        val (searchIC, searchTx) = createRefs()
        // The icon is linked to the top and bottom of the 39dp bar, which centres it vertically.
        // The label follows it with a 15dp gap.
        Icon(
            painter = painterResource(id = com.evdatro.aero.R.mipmap.ic_edit_search),
            contentDescription = "search",
            tint = Color_808080,
            modifier = Modifier
                .constrainAs(searchIC) {
                    top.linkTo(parent.top, 0.dp)
                    start.linkTo(parent.start, 0.dp)
                    bottom.linkTo(parent.bottom, 0.dp)
                }
                .padding(start = 10.dp))
        Text(
            text = "Search Device",
            color = Color_878787,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            modifier = Modifier
                .constrainAs(searchTx) {
                    top.linkTo(parent.top, 0.dp)
                    start.linkTo(searchIC.end, 0.dp)
                    bottom.linkTo(parent.bottom, 0.dp)
                    height = Dimension.wrapContent
                }
                .padding(start = 15.dp)
        )
    }
}

/**
 * 65dp header on a light background with a hairline along its bottom. It holds the logo at the
 * top-left and a plus button at the top-right that opens the add-device screen.
 */
@Composable
private fun ConstraintLayoutScope.TopView(topView: ConstrainedLayoutReference) {
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(topView) {
                top.linkTo(parent.top, 0.dp)
                start.linkTo(parent.start, 0.dp)
                end.linkTo(parent.end, 0.dp)
            }
            .fillMaxWidth()
            .height(65.dp)
            .background(Color_F5F5F5)
            .drawBehind { // 关键：drawBehind 不参与重组，仅系绘制
                val strokeWidthPx = 0.5.dp.toPx() // 统一单位转换
                // Moving the line up by half its stroke keeps the whole stroke inside the header.
                // At density 2, the 0.5dp stroke is 1px, and in a 130px-high header it is drawn at
                // y = 129.5.
                val y = size.height - strokeWidthPx / 2 // 底部分割线
                drawLine(
                    color = Color.LightGray, // 分割线颜色
                    start = Offset(0f, y), // 起点（左边缘）
                    end = Offset(size.width, y), // 终点（右边缘）
                    strokeWidth = strokeWidthPx
                )
            }
    ) {
        val (title, add) = createRefs()

        Image(
            painter = painterResource(id = com.evdatro.aero.R.drawable.ic_logo_blue),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 25.dp, top = 10.dp)
                .width(99.dp)
                .wrapContentHeight()
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        )

        val context = LocalContext.current
        // Padding sits before clickable in the chain, so the 19dp top and 25dp end padding are not
        // tappable. Only the icon area starts the add-device screen.
        Image(
            painter = painterResource(id = com.evdatro.aero.R.drawable.ic_more_plus),
            contentDescription = null,
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth()
                .constrainAs(add) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                }
                .padding(top = 19.dp, end = 25.dp)
                .clickable { AddDeviceActivity.start(context) }
        )
    }
}


/**
 * Three-dot menu for one card. menuVisible is remembered per card and toggled by tapping an area
 * of at least 70x50dp at the card's top-end. The pop-up's own entries close it through the
 * callback.
 */
@Composable
private fun MoreMenu(
    item: ConstraintLayoutScope,
    moreMenu46View: ConstrainedLayoutReference,
    event: ClickEvent,
    info: DeviceDataDetailInfo
) {
    var menuVisible by remember { mutableStateOf(false) }


    // run makes the card's ConstraintLayoutScope the receiver, which constrainAs needs, because
    // the scope is passed in as a plain parameter.
    item.run {
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(moreMenu46View) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    width = Dimension.preferredWrapContent.atLeast(70.dp)
                    height = Dimension.preferredWrapContent.atLeast(50.dp)
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { menuVisible = !menuVisible }
        ) {

            val (moreMenuItem, menuDeviceView) = createRefs()
            Image(
                painter = painterResource(id = com.evdatro.aero.R.drawable.ic_vertical_three_points_more), contentDescription = null,
                modifier = Modifier.constrainAs(moreMenuItem) {
                    // The dots are linked 10dp from the top, 0dp from the bottom and 25dp from the
                    // end of the tap area, so they sit inside it.
                    top.linkTo(parent.top, 10.dp)
                    bottom.linkTo(parent.bottom, 0.dp)
                    end.linkTo(parent.end, 25.dp)
                }.width(15.dp).height(5.dp)
            )

            // When shown, the pop-up is placed in this same inner layout, which wraps its content,
            // so the tap area grows to hold the pop-up.
            if (menuVisible) {
                DeviceMoreMenu(
                    this, menuDeviceView, moreMenuItem,
                    event, info
                ) { menuVisible = false }
            }
        }
    }

}

/**
 * Pop-up with two entries. Each sends its code (13 to rename, 14 to delete) with the device
 * through the shared handler and then calls function to hide the menu. The code is sent before the
 * menu closes.
 */
@Composable
private fun DeviceMoreMenu(
    item: ConstraintLayoutScope,
    modifier: ConstrainedLayoutReference,
    moreMenu: ConstrainedLayoutReference,
    event: ClickEvent,
    info: DeviceDataDetailInfo,
    function: () -> Unit
) {
    item.run {
        // Anchored 3dp below the dots and 5dp in from their end, at least 70dp wide. weight(1f) on
        // both entries gives them equal shares of the column's height.
        Column(
            modifier = Modifier
                .constrainAs(modifier) {
                    top.linkTo(moreMenu.bottom, margin = 3.dp)
                    end.linkTo(moreMenu.end, margin = 5.dp)
                    width = Dimension.preferredWrapContent.atLeast(70.dp)
                }
                .wrapContentHeight()
                .padding(2.dp)
                .shadow(
                    2.dp,
                    RoundedCornerShape(2.dp),
                    false,
                    MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f),
                    MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f)
                )
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                stringResource(id = com.evdatro.aero.R.string.edit_name),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                maxLines = 1,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .clickable {
                        event.excClick.invoke(Pair(13, info))
                        function()
                    }
            )
            Text(
                stringResource(id = com.evdatro.aero.R.string.delete),
                color = Color.Red,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                maxLines = 1,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .clickable {
                        event.excClick.invoke(Pair(14, info))
                        function()
                    }
            )
        }
    }
}

/**
 * One reading of a device card: the pollutant's icon, name and value as shown.
 */
data class DeviceDataDetailValueUI(val icon: Int, val name: String, val value: String)

/**
 * The card's readings: one per pollutant chosen for display (info.showPolList), in that order.
 */
fun deviceDataDetailInfoToDeviceDetailDomainList(isOnline: Boolean, info: DeviceDataDetailInfo): List<DeviceDataDetailValueUI> {
    /**
     * One reading per pollutant in showPolList, in the same order. An empty list gives an empty
     * grid.
     */
    return info.showPolList.map { pollutant ->
        val detail = PollutantDataUtils.getFinalData(info, pollutant, online = isOnline)
        DeviceDataDetailValueUI(PollutantUIUtils.getDataIcon(pollutant), detail.showName(), detail.showValue())
    }
}

/**
 * A reading in the card's grid: icon, name, then the value in bold.
 */
@Composable
fun DetailItemView(item: DeviceDataDetailValueUI) {
    // A 14dp-tall row: a 14dp icon, the name in small grey text, then the value in bold. There is
    // 10dp between each part.
    Row(
        modifier = Modifier.wrapContentWidth().height(14.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(id = item.icon), contentDescription = "", modifier = Modifier.size(14.dp))
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = item.name,
            fontSize = 10.sp,
            color = Color_8B8B8B,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W500,
            lineHeight = 10.sp,
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = item.value,
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            lineHeight = 12.sp
        )
    }
}
