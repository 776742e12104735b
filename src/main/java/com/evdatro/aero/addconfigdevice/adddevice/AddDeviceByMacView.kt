/*
 * Shows a Compose screen for adding a device by typing its name and MAC address. Both text fields,
 * the title bar and the confirm button share one ClickEvent. Its handler keeps the name and MAC in
 * remembered state and sets uiState to 1 only when both are non-empty; that uiState is passed to
 * ConfirmButton. Confirming passes the MAC and name to the view model, and event 8 calls
 * onBackKeyPressed.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import com.evdatro.aero.LocalAddDeviceViewModel
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ConfirmButton
import com.evdatro.aero.ui.widget.PasswordEditeWithErrorMsg
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.utils.String
import com.evdatro.business.device.AeroNode
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.StatusBar

@Composable
fun AddDeviceByMacView(device: AeroNode) {
    // The view model comes from a composition local, so this screen must be composed where
    // LocalAddDeviceViewModel has been provided.
    val viewModel = LocalAddDeviceViewModel.current
    Column (
        Modifier.fillMaxSize(),
        Arrangement.Top,
        Alignment.CenterHorizontally){
        // The value is 0 while either field is empty and 1 once both have text.
        var uiState by remember { mutableIntStateOf(0) }
        var deviceName by remember { mutableStateOf("") }
        var deviceMac by remember { mutableStateOf("") }
        // Remembering the handler keeps one instance across recompositions. Its lambda writes the
        // delegated state, so each event reads the latest name and MAC.
        val clickEvent = remember {
            ClickEvent(excClick = {
               when(it.first){
                   1 -> {
                       // The payload is cast to String, so a non-String payload for this id throws
                       // ClassCastException.
                       deviceName = it.second as String
                       // Example: name "Lab" with an empty MAC gives 0. Typing "AA" into the MAC
                       // field then gives 1.
                       uiState = if(deviceName.isNotEmpty() && deviceMac.isNotEmpty()) 1 else 0
                   }
                   9 -> {
                       deviceMac = it.second as String
                       uiState = if(deviceName.isNotEmpty() && deviceMac.isNotEmpty()) 1 else 0
                   }
                   3 -> {
                       // Note the argument order, MAC first. Only non-emptiness has been checked,
                       // and the MAC format is not checked here.
                       viewModel.addDevice(deviceMac, deviceName)
                   }
                   8 -> {
                       viewModel.onBackKeyPressed()
                   }
               }
            })
        }
        StatusBar(colorScheme().primary)
        TitleBar(clickEvent, { R.string.use_device_mac.String() })
        Spacer(modifier = Modifier.height(30.dp))
        Image(
            modifier = Modifier.size(224.dp),
            painter = painterResource(id = device.deviceIcon),
            contentDescription = ""
        )
        Text(
            text = stringResource(R.string.enter_device_mac),
            color = colorScheme().onPrimary,
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 47.sp
        )
        Spacer(modifier = Modifier.height(20.dp))
        // No index is passed, so the id this field sends comes from the widget's default. The
        // handler expects 1 for the name.
        PasswordEditeWithErrorMsg(
            title = stringResource(R.string.device_name),
            hint = stringResource(R.string.enter_device_name),
            event = clickEvent,
            flag = 1)
        Spacer(modifier = Modifier.height(15.dp))
        // Index 9 sends this field's text to deviceMac.
        PasswordEditeWithErrorMsg(
            title = stringResource(R.string.device_mac),
            hint = stringResource(R.string.enter_device_mac),
            index = 9,
            event = clickEvent,
            flag = 1)
        // The weighted spacer takes the remaining height, which pushes the confirm button toward
        // the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // The id provider returns 3, which the handler maps to addDevice. uiState is passed as the
        // button's state.
        ConfirmButton(
            { 3 },
            clickEvent,
            uiState,
            { R.string.confirm.String() })
        Spacer(modifier = Modifier.height(50.dp))
    }
}
