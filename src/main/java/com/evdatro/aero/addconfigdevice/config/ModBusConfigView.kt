/*
 * Compose screens for entering Modbus settings: an IP form with port and device id fields, and an
 * RTU form with a device id field plus parity and baud-rate pickers. Each screen builds one
 * ClickEvent callback that branches on the integer in the first slot of the event pair. The index
 * passed to each widget is the key that callback matches on, so a widget's index and its branch
 * must change together. Typed values go to the view model's setters, and the confirm button calls
 * the view model's confirm method. The RTU screen reads its dialog and picker state back from the
 * ConfigDeviceState it is given.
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

@Composable
fun ModBusIPConfigView() {
    val deviceConfigViewModel = LocalDeviceConfigViewModel.current
    val scrollState = rememberScrollState()
    //点击事件
    val clickEvent = remember {
        ClickEvent { event: Pair<Int, Any?> ->
            when (event.first) {
                // Branches 9 and 10 need the field to send its text as a non-null String; any
                // other payload makes the cast throw.
                9 -> {
                    deviceConfigViewModel.setModBusIpPort(event.second as String)
                }

                10 -> {
                    deviceConfigViewModel.setModBusIpDeviceId(event.second as String)
                }

                11 -> {
                    // Index 11 here means confirm, while the RTU screen uses 11 to open the
                    // baud-rate dialog, so the same number means different things on each screen.
                    deviceConfigViewModel.confirmModBusIpConfig()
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
        CommonEditeWithError(
            hint = stringResource(R.string.port),
            event = clickEvent,
            index = 9,
            flag = 1,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        Spacer(modifier = Modifier.height(10.dp))
        CommonEditeWithError(
            hint = stringResource(R.string.device_id),
            event = clickEvent,
            index = 10,
            flag = 1,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        Spacer(modifier = Modifier.height(20.dp))
        CommonButton(
            click = clickEvent,
            style = 1,
            event = { 11 },
            content = { R.string.confirm.String() }
        )
    }
}

@Composable
fun ModBusRTUConfigView(
    state: State<ConfigDeviceState>
) {
    val deviceConfigViewModel = LocalDeviceConfigViewModel.current
    val clickEvent = remember {
        ClickEvent { event: Pair<Int, Any?> ->
            L.d("ModBusRTUConfig", "event.first = ${event.first}")
            // Indices here: 9 is the device id text, 10 is parity, 11 is baud rate and 12 is
            // confirm. For example, the 9 that carries the port on the IP screen carries the
            // device id on this one.
            when (event.first) {
                9 -> {
                    deviceConfigViewModel.setModBusRTUDeviceId(event.second as String)
                }

                10 -> {
                    //校验位
                    deviceConfigViewModel.showParitySelectDialog()
                }

                11 -> {
                    deviceConfigViewModel.showBaudRateSelectDialog()
                }

                12 -> {
                    deviceConfigViewModel.confirmModBusRTUConfig()
                }
            }
        }
    }
    // Keyed on selectedDataInfo, so a new value read from the state, compared by equality,
    // rebuilds this holder. Local state therefore follows the view model instead of keeping a
    // stale copy.
    val selectDataInfoState = remember(
        state.value.selectedDataInfo
    ) { mutableStateOf(state.value.selectedDataInfo) }
    ModBusRTUItems(
        clickEvent = clickEvent,
        configContent = state.value.configContent
    )
    L.d("ModBusRTUConfig", "dialog info ${selectDataInfoState.value}")
    // The dialog is in the composition only while show is true. Its type picks which choice list
    // to display, and it gets the view model so it can report the selection.
    if (selectDataInfoState.value.show) {
        SingleChoiceDialog(
            selectDataInfoState.value.type,
            deviceConfigViewModel
        )
    }
}

@Composable
private fun ModBusRTUItems(
    clickEvent: ClickEvent,
    configContent: ConfigContent
) {
    val scrollState = rememberScrollState()
    // Keyed on configContent, so new parity or rate values from the view model replace the
    // remembered copy on the next recomposition.
    val selectData = remember(configContent) {
        mutableStateOf(configContent)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(
                scrollState
            )
            .background(colorScheme().primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(15.dp))
        CommonEditeWithError(
            hint = stringResource(R.string.device_id),
            event = clickEvent,
            index = 9,
            flag = 1,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The shown text comes from parity, and tapping the field sends index 10, which opens the
        // parity dialog.
        CommonSelectEditeWithError(
            selectData.value.parity.String(),
            event = clickEvent,
            index = 10,
            flag = 1,
            hint = stringResource(R.string.parity_type)
        )
        Spacer(modifier = Modifier.height(10.dp))
        CommonSelectEditeWithError(
            selectData.value.rate.String(),
            event = clickEvent,
            index = 11,
            flag = 1,
            hint = stringResource(R.string.baud_rate)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Index 12 sends the RTU confirm, which differs from the 11 used on the IP screen.
        CommonButton(content = { R.string.confirm.String() }, click = clickEvent, style = 1, event = { 12 })
    }

}
