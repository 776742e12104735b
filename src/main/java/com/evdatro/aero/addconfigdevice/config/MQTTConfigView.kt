/*
 * Builds a scrolling MQTT settings form of five text fields and one confirm button, all reporting
 * to one shared ClickEvent. Each widget gets a numeric index, and its callback receives a pair of
 * that index and a payload. handleMqttEvent branches on the index and calls the matching
 * ConfigDeviceViewModel setter, or confirmMQTTConfig for the button. The view model comes from
 * LocalDeviceConfigViewModel at composition time.
 */
package com.evdatro.aero.addconfigdevice.config

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.evdatro.aero.R
import com.evdatro.aero.LocalDeviceConfigViewModel
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.aero.ui.widget.CommonEditeWithError
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent

/**
 * MQTT 配网
 */
@Composable
fun MQTTConfigView() {
    val model: ConfigDeviceViewModel = LocalDeviceConfigViewModel.current
    val scrollState = rememberScrollState()
    // remember has no keys, so one ClickEvent instance is kept across recompositions, holding the
    // model captured on first composition.
    val clickEvent = remember { ClickEvent { event: Pair<Int, Any?> -> handleMqttEvent(model, event) } }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(colorScheme().primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(15.dp))
        // The index becomes event.first for this field and must match a branch in handleMqttEvent,
        // here 9 for setMQTTServer.
        CommonEditeWithError(
            title = stringResource(R.string.mqtt_server),
            index = 9,
            event = clickEvent,
            flag = 1
        )
        Spacer(modifier = Modifier.height(10.dp))
        CommonEditeWithError(
            title = stringResource(R.string.port),
            index = 10,
            event = clickEvent,
            flag = 1
        )
        Spacer(modifier = Modifier.height(10.dp))
        CommonEditeWithError(
            title = stringResource(R.string.user_name),
            index = 11,
            event = clickEvent,
            flag = 1
        )
        Spacer(modifier = Modifier.height(10.dp))
        CommonEditeWithError(
            title = stringResource(R.string.password),
            index = 12,
            event = clickEvent,
            flag = 1
        )
        Spacer(modifier = Modifier.height(10.dp))
        CommonEditeWithError(
            title = stringResource(R.string.aes_key),
            index = 13,
            event = clickEvent,
            flag = 1
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Both lambdas are remembered so the button gets the same instances on every
        // recomposition; the event lambda supplies id 14.
        CommonButton(
            event = remember { { confirmEventId() } },
            click = clickEvent,
            style = 1,
            content = remember { { confirmLabel() } }
        )
    }
}

private fun confirmLabel() = String(R.string.confirm)

private fun confirmEventId() = 14

// Ids 9..13 are the edit fields, 14 is the confirm button
private fun handleMqttEvent(model: ConfigDeviceViewModel, event: Pair<Int, Any?>) {
    // The when has no else branch, so an id outside 9 to 14 is ignored.
    when (event.first) {
        9 -> {
            // The cast throws a ClassCastException if the payload is null or not a String; this
            // holds for each field branch.
            model.setMQTTServer(event.second as String)
        }
        10 -> {
            model.setMQTTPort(event.second as String)
        }
        11 -> {
            model.setMQTTUserName(event.second as String)
        }
        12 -> {
            model.setMQTTPwd(event.second as String)
        }
        13 -> {
            model.setMQTTAesKey(event.second as String)
        }
        14 -> {
            // For the confirm id the payload is not read.
            model.confirmMQTTConfig()
        }
    }
}
