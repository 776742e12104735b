/*
 * Builds the Compose input screens for the two BACnet connection types, BACnet IP and MS/TP. Each
 * screen creates one remembered ClickEvent handler and passes it to every input widget and to the
 * confirm button. A widget reports an integer index and, for text fields, a String value. The
 * handler dispatches on that index to a setter on the view model taken from
 * LocalDeviceConfigViewModel, or to the matching confirm call. The index numbers only mean
 * something within one screen: 9 is the UDP port on the IP screen but the device id on the MS/TP
 * screen.
 */
package com.evdatro.aero.addconfigdevice.config

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.evdatro.aero.R
import com.evdatro.aero.LocalDeviceConfigViewModel
import com.evdatro.aero.addconfigdevice.uistate.ConfigContent
import com.evdatro.aero.addconfigdevice.uistate.ConfigDeviceState
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.aero.ui.widget.CommonEditeWithError
import com.evdatro.aero.ui.widget.CommonSelectEditeWithError
import com.evdatro.aero.ui.widget.customdialog.SingleChoiceDialog
import com.evdatro.base.log.L
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent

/**
 * 此文件负责bacnet 连接方式的视图
 * */


/**
 * 编辑BACnet IP 配置连接输入的数据
 * */
@Composable
fun BACnetIpConfigView(state: State<ConfigDeviceState>) {
    val model = LocalDeviceConfigViewModel.current
    val scrollState = rememberScrollState()
    // Remembered without keys, so the handler is built once and keeps the model from the first
    // composition. Indexes 9 and 10 expect a String in event.second. Indexes with no branch are
    // ignored because the when has no else.
    val event = remember {
        ClickEvent { event ->
            when (event.first.toInt()) {
                9 -> {
                    model.setBACnetUDPPort(event.second as String)
                }

                10 -> {
                    model.setBACnetIpDeviceId(event.second as String)
                }

                11 -> {
                    model.confirmBACnetIpConfig()
                }
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(colorScheme().primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(15.dp))
        // Index 9 must stay in sync with the handler branch that calls setBACnetUDPPort.
        CommonEditeWithError(
            title = stringResource(R.string.udp_port),
            index = 9,
            event = event,
            flag = 1,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
        )

        Spacer(modifier = Modifier.height(10.dp))
        // Index 10 routes the entered text to setBACnetIpDeviceId.
        CommonEditeWithError(
            title = stringResource(R.string.device_id),
            index = 10,
            event = event,
            flag = 1,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
        )

        Spacer(modifier = Modifier.height(20.dp))
        // The button's event lambda returns 11, which the handler maps to confirmBACnetIpConfig.
        // Changing either number alone would break confirm.
        CommonButton(click = event, event = { 11 }, style = 1, content = { String(R.string.confirm) })
    }
}

/**
 * 编辑MSTP 配置连接输入的数据
 * */
@Composable
fun BACnetMSTPConfigView(state: State<ConfigDeviceState>) {
    val model = LocalDeviceConfigViewModel.current
    val event = remember {
        // Indexes 9 and 10 carry typed text. Indexes 11 and 12 come from selector fields and only
        // open a choice dialog. Index 13 confirms.
        ClickEvent { event ->
            L.d("ModBusRTUConfig", "event.first = ${event.first.toInt()}")
            when (event.first.toInt()) {
                9 -> {
                    model.setBACnetMSDeviceId(event.second as String)
                }

                10 -> {
                    model.setBACnetMSMacAddress(event.second as String)
                }
                11 -> {
                    model.showParitySelectDialog()
                }
                12 -> {
                    model.showBaudRateSelectDialog()
                }

                13 -> {
                    model.confirmBACnetMSConfig()
                }
            }
        }
    }
    // Keyed on selectedDataInfo, so the holder is rebuilt whenever the view model publishes a
    // different value. For example, when show changes from false to true, the new key yields a
    // holder with show true, and the dialog appears on this recomposition.
    val selectorInfo = remember(state.value.selectedDataInfo) { mutableStateOf(state.value.selectedDataInfo) }
    // Passing configContent from state lets the MAC, parity and baud fields reflect values chosen
    // in the dialog.
    BACnetMSTPItems(event, state.value.configContent)
    L.d("BACnetMSTPItems", "dialog info ${selectorInfo.value}")
    if (selectorInfo.value.show) {
        SingleChoiceDialog(selectorInfo.value.type, model)
    }
}

@Composable
private fun BACnetMSTPItems(event: ClickEvent, content: ConfigContent) {
    val scrollState = rememberScrollState()
    // Keyed on content, so a new ConfigContent from the view model replaces the local copy and the
    // fields redraw.
    val configContent = remember(content) { mutableStateOf(content) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(colorScheme().primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(15.dp))

        CommonEditeWithError(
            title = stringResource(R.string.device_id),
            index = 9,
            event = event,
            flag = 1,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
        )
        Spacer(modifier = Modifier.height(10.dp))

        // Unlike the device id field, this field is given its current text from
        // configContent.macAddress.
        CommonEditeWithError(
            title = stringResource(R.string.mac_address),
            index = 10,
            event = event,
            flag = 1,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            text = configContent.value.macAddress
        )
        Spacer(modifier = Modifier.height(10.dp))

        // The parity value is converted to display text by String. Tapping sends index 11, which
        // opens the parity dialog instead of editing text.
        CommonSelectEditeWithError(
            text = String(configContent.value.parity),
            title = stringResource(R.string.parity_type),
            index = 11,
            event = event,
            flag = 1
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Index 12 opens the baud rate dialog. The shown text comes from configContent.rate
        // through String.
        CommonSelectEditeWithError(
            text = String(configContent.value.rate),
            title = stringResource(R.string.baud_rate),
            index = 12,
            event = event,
            flag = 1
        )

        Spacer(modifier = Modifier.height(20.dp))
        // Returns 13, which the handler maps to confirmBACnetMSConfig.
        CommonButton(click = event, event = { 13 }, style = 1, content = { String(R.string.confirm) })
    }
}
