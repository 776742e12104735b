/*
 * Builds the Compose screens of the add-device flow: a grid for picking a device model, and two
 * guide screens that prepare the device before a Bluetooth scan. Clicks from TitleBar, grid cards
 * and CommonButton reach a remembered ClickEvent as a Pair of an integer code and a string, and
 * each screen dispatches on the code. On the guide screens the next button sets
 * openBluetoothRequest, and the composition then checks the Bluetooth permission. If it is
 * missing, the permission is requested after a one second delay; if it is granted,
 * openBluetoothEndedReset is set, which composes OpenBluetoothRequest. That component's status
 * code callback then either opens the scan page or clears openBluetoothEndedReset and shows a
 * toast.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.evdatro.aero.LocalAddDeviceViewModel
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.base.IConnectDevice
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.ToastUtil
import com.evdatro.base.log.L
import com.evdatro.base.utils.String
import com.evdatro.business.device.AeroNode
import com.evdatro.business.device.DeviceModel
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.permission.OpenBluetoothRequest
import com.evdatro.business.permission.PermissionUtils
import com.evdatro.business.widget.StatusBar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.evdatro.aero.R

/**
 * Maps a status code from OpenBluetoothRequest: 9 opens the scan page, while 8 and 10 show a toast
 * and clear the given flag. In OperateDevice that flag is openBluetoothEndedReset, so clearing it
 * removes OpenBluetoothRequest from composition and the next button press starts over. Any other
 * code is ignored.
 */
private fun handleBluetoothEvent(device: IConnectDevice, openBluetoothRequest: MutableState<Boolean>, it: Int) {
    when (it) {
        9 -> {
            device.enterScanDevicePage()
        }

        8 -> {
            ToastUtil.showToast("Bluetooth not available !")
            openBluetoothRequest.value = false
        }

        10 -> {
            ToastUtil.showToast("Please turn on Bluetooth.")
            openBluetoothRequest.value = false
        }
    }
}

@Composable
fun DeviceButton(
    clickEvent: ClickEvent,
    event: () -> Int,
    titleContent: () -> String
) {
    // A click sends the code from event and the current title text as one Pair to clickEvent, and
    // both are read at click time.
    Button(
        onClick = {
            clickEvent.excClick(Pair(event(), titleContent()))
        },
        modifier = Modifier
            .height(115.dp)
            .width(320.dp),
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorScheme().primaryContainer),
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(modifier = Modifier.fillMaxSize()) {
            // The left corners are clipped to 20dp to match the button shape. With zero
            // contentPadding, the cropped image fills the full 115dp height at the left edge.
            Image(
                painter = painterResource(id = R.mipmap.ic_small_device),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Crop
            )
            Text(
                text = titleContent(),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 10.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * 选择设备页面
 */
@Composable
fun DeviceTypeList(
    items: List<DeviceModel>,
    clickEvent: ClickEvent,
    event: () -> Int
) {
    // Uses two fixed columns with 16dp gaps. Every card sends the same code from event, so the
    // receiver tells models apart only by the model name in the Pair.
    LazyVerticalGrid(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        columns = GridCells.Fixed(2),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        this.items(items.size) {
            // Height follows width through aspectRatio 1.347. For example, a 160dp wide card is
            // about 118.8dp tall (160 / 1.347).
            Card(
                onClick = {
                    clickEvent.excClick(Pair(event(), items[it].device.modelName))
                },
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                shape = RoundedCornerShape(9.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.347f)
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorScheme().primary)
                ) {
                    Text(
                        text = items[it].device.modelName,
                    )
                }
            }

        }
    }
}

@Composable
fun FirstStepSelectDevice(
    connectDevice: IConnectDevice,
    titleContent: () -> String,
    canUseStatusBar: Boolean = false,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().secondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The listener is remembered, so TitleBar and the grid share one listener across
        // recompositions. Code 8 goes back, and codes 100 to 102 treat the Pair's string as a
        // model name.
        val event = remember {
            ClickEvent {
                val eventCode = it.first
                when {
                    eventCode == 8 -> {
                        connectDevice.onBackKeyPressed()
                    }

                    // 选择设备
                    eventCode in 100 until 103 -> {
                        // The cast holds for the grid, which always puts a model name in second. A
                        // non-String value there would throw ClassCastException.
                        connectDevice.selectDevice(it.second as String)
                    }
                }
            }
        }
        if (canUseStatusBar) {
            StatusBar(colorScheme().secondary)
        }
        TitleBar(event, titleContent)
        Spacer(modifier = Modifier.height(10.dp))
        // The lambda always returns 100, which falls in the 100 until 103 range above, so every
        // card tap reaches selectDevice.
        DeviceTypeList(connectDevice.allDeviceInfoList, event, { 100 })

    }
}

@Composable
private fun RemindView(
    @DrawableRes getIcon: () -> Int,
    getText: () -> String,
) {
    Row(
        modifier = Modifier.padding(start = 30.dp, end = 30.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The 6dp top padding lowers the icon toward the first text line, since the Row aligns its
        // children to the top.
        Image(
            painter = painterResource(id = getIcon()),
            contentDescription = "",
            modifier = Modifier.padding(top = 6.dp)
        )
        Text(
            text = getText(),
            fontWeight = FontWeight.ExtraBold,
            fontSize = 17.sp,
            textAlign = TextAlign.Start,
            modifier = Modifier.padding(start = 15.dp)
        )
    }
}


/**
 * Uses the same code mapping as handleBluetoothEvent, except that code 9 also needs Wi-Fi scan
 * permission before the scan page opens.
 */
private fun handleSecondStepEvent(
    coroutineScope: CoroutineScope,
    device: AddDeviceViewModel,
    openBluetoothRequest: MutableState<Boolean>,
    activity: BaseActivity,
    it: Int
) {
    when (it) {
        8 -> {
            ToastUtil.showToast("Bluetooth not available !")
            openBluetoothRequest.value = false
        }

        9 -> {
            // Without the permission, the flag is cleared and the Wi-Fi request is launched on the
            // main dispatcher. The return then skips enterScanDevicePage, so the user must press
            // next again after granting it.
            if (!PermissionUtils.hasWifiScanPermissions()) {
                ToastUtil.showToastShort("Please enable Wifi permission")
                openBluetoothRequest.value = false
                coroutineScope.launch(Dispatchers.Main) {
                    activity.requestWifiPermission()
                }
                return
            }
            device.enterScanDevicePage()
        }

        10 -> {
            ToastUtil.showToast("Please turn on Bluetooth.")
            openBluetoothRequest.value = false
        }
    }
}

@Composable
fun SecondStep(
    baseActivity: BaseActivity,
    canUseStatusBar: Boolean = false,
) {
    val device = LocalAddDeviceViewModel.current
    // Set by the next button to start a permission check. It is cleared once the check hands over,
    // or after the permission prompt has been requested.
    val openBluetoothRequest = remember { mutableStateOf(false) }
    // While true, OpenBluetoothRequest is composed at the end of this function and its codes go to
    // handleSecondStepEvent.
    val openBluetoothEndedReset = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    L.d("AddDevice_GuideView", "SecondStep")
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val event = remember {
            ClickEvent {
                when (it.first) {
                    3 -> {
                        L.d("AddDevice_GuideView", "openBluetoothAndScanDevice")
                        // A press while a request is still pending sets openBluetoothEndedReset
                        // rather than setting the same request value again.
                        if (openBluetoothRequest.value) {
                            openBluetoothEndedReset.value = true
                        } else {
                            openBluetoothRequest.value = true
                        }
                    }

                    8 -> {
                        device.onBackKeyPressed()
                    }
                }
            }
        }
        if (canUseStatusBar) {
            StatusBar(colorScheme().primary)
        }
        TitleBar(event, { String(R.string.connect_to_wifi) })

        // 为了避免屏幕过小，导致下面的内容被遮挡，这里使用Column包装一层，使用verticalScroll
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(50.dp))
            Text(
                text = stringResource(id = R.string.follow_steps),
                modifier = Modifier.padding(start = 30.dp),
                color = colorScheme().onPrimary,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 47.sp,
            )
            Spacer(modifier = Modifier.height(50.dp))
            RemindView(getIcon = { R.drawable.ic_wifi }, getText = { device.connectWifiFirstRemindContent() })
            Spacer(modifier = Modifier.height(30.dp))
            RemindView(getIcon = { R.drawable.ic_switch }, getText = { device.connectWifiSecondRemindContent() })
            Spacer(modifier = Modifier.height(30.dp))
            Text(
                text = stringResource(id = R.string.next_step_on_your_phone),
                modifier = Modifier.padding(start = 30.dp),
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Emits code 3, which the event listener above turns into a permission check.
            CommonButton(content = { String(R.string.next_step) }, click = event, style = 1, event = { 3 })
            Spacer(modifier = Modifier.height(50.dp))
        }
    }

    // Gives handleSecondStepEvent a scope tied to this composable, used to launch the Wi-Fi
    // permission request.
    val coroutineScope = rememberCoroutineScope()

    // 1.请求权限
    if (openBluetoothRequest.value) {
        // These writes happen during composition and trigger another pass. Example: press next
        // with permission granted, so request becomes true. This pass then sets request false and
        // openBluetoothEndedReset true, and the callback's code 9 leads to the Wi-Fi check.
        if (PermissionUtils.hasBlePermission()) {
            openBluetoothRequest.value = false
            openBluetoothEndedReset.value = true
        } else {
            ToastUtil.showToastShort("Please enable Bluetooth permission")
            // Forcing openBluetoothEndedReset to false keeps OpenBluetoothRequest out of
            // composition while Bluetooth permission is missing.
            openBluetoothEndedReset.value = false
            // The key is always true in this branch, so the effect starts once each time the
            // branch enters composition. It is cancelled if the branch leaves before the 1000ms
            // delay ends.
            LaunchedEffect(key1 = openBluetoothRequest.value) {
                delay(1000L)
                // Clearing openBluetoothRequest after the prompt makes the next button press check
                // permission again.
                baseActivity.requestBlePermission()
                openBluetoothRequest.value = false
            }
        }
    }

    // 这里的权限请求主要是扫描蓝牙以及打开蓝牙状态的监听
    if (openBluetoothEndedReset.value) {
        // Leaves composition when handleSecondStepEvent clears openBluetoothEndedReset, which
        // happens on code 8, code 10, or code 9 without Wi-Fi permission.
        OpenBluetoothRequest {
            handleSecondStepEvent(coroutineScope, device, openBluetoothEndedReset, baseActivity, it)
        }
    }
}

/**
 * Both A200_CO2 and A200_CM get the CO2 variant of the reminder, and every other node gets the
 * generic one.
 */
private fun getConnectBleRemindText(device: IConnectDevice): String {
    val resId = when (device.deviceNode) {
        AeroNode.A200_CO2, AeroNode.A200_CM -> R.string.connect_ble_remind_co2
        else -> R.string.connect_ble_remind
    }
    return String(resId)
}

/**
 * Follows the same permission flow as SecondStep but is driven by an IConnectDevice passed in,
 * with no status bar and no scrolling. Code 9 goes straight to the scan page through
 * handleBluetoothEvent, with no Wi-Fi check.
 */
@Composable
fun OperateDevice(connectDevice: IConnectDevice, baseActivity: BaseActivity, titleContent: () -> String) {
    val openBluetoothRequest = remember { mutableStateOf(false) }
    val openBluetoothEndedReset = remember { mutableStateOf(false) }
    L.d("AddDevice_GuideView", "OperateDevice")
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().secondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Handles clicks as in SecondStep: code 3 starts the permission check, and code 8 goes
        // back through connectDevice.
        val event = remember {
            ClickEvent {
                when (it.first) {
                    3 -> {
                        L.d("AddDevice_GuideView", "openBluetoothAndScanDevice")
                        if (openBluetoothRequest.value) {
                            openBluetoothEndedReset.value = true
                        } else {
                            openBluetoothRequest.value = true
                        }
                    }

                    8 -> {
                        connectDevice.onBackKeyPressed()
                    }
                }
            }
        }

        TitleBar(event, titleContent)
        Spacer(modifier = Modifier.height(50.dp))
        Text(
            text = stringResource(id = R.string.follow_steps),
            modifier = Modifier.padding(start = 30.dp),
            color = colorScheme().onPrimary,
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            lineHeight = 47.sp,
        )
        Spacer(modifier = Modifier.height(50.dp))
        // The reminder text depends on connectDevice.deviceNode through getConnectBleRemindText.
        RemindView(
            getIcon = { R.drawable.ic_switch },
            getText = { getConnectBleRemindText(connectDevice) }
        )
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = stringResource(id = R.string.next_step_on_your_phone),
            modifier = Modifier.padding(start = 30.dp),
            fontWeight = FontWeight.Bold,
            fontSize = 17.sp,
            textAlign = TextAlign.Start,
        )
        // Pushes the next button to the bottom of the column, with 50dp below it.
        Spacer(modifier = Modifier.weight(1f))
        CommonButton(content = { String(R.string.next_step) }, click = event, style = 1, event = { 3 })
        Spacer(modifier = Modifier.height(50.dp))
    }

    // 1.请求权限
    if (openBluetoothRequest.value) {
        if (PermissionUtils.hasBlePermission()) {
            // As in SecondStep, hand over to OpenBluetoothRequest and clear the request so this
            // branch stops running.
            openBluetoothRequest.value = false
            openBluetoothEndedReset.value = true
        } else {
            ToastUtil.showToastShort("Please enable Bluetooth permission")
            openBluetoothEndedReset.value = false
            // Keyed on Unit, so the effect runs once per entry of this branch into composition.
            // The permission request comes 1000ms after the toast.
            LaunchedEffect(key1 = Unit) {
                delay(1000L)
                baseActivity.requestBlePermission()
                openBluetoothRequest.value = false
            }
        }

    }

    // 这里的权限请求主要是扫描蓝牙以及打开蓝牙状态的监听
    if (openBluetoothEndedReset.value) {
        // Codes 8 and 10 clear openBluetoothEndedReset through handleBluetoothEvent, which removes
        // this composable. Code 9 opens the scan page and leaves it composed.
        OpenBluetoothRequest {
            handleBluetoothEvent(connectDevice, openBluetoothEndedReset, it)
        }
    }
}
