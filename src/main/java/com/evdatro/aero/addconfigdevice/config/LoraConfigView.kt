/*
 * Builds the LoRa settings form of the device config screen in Compose. LoRaConfigView takes the
 * screen state, renders LoRaItems from its configContent and shows a SingleChoiceDialog when the
 * selected dialog info says so. Every row reports back through one ClickEvent carrying an integer
 * code and an optional payload. The when block turns each code into a call on the view model from
 * LocalDeviceConfigViewModel, so the index given to each row must match a branch there. Values
 * flow down from state, and edits and selections flow up only through that view model.
 */
package com.evdatro.aero.addconfigdevice.config

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.uistate.ConfigContent
import com.evdatro.aero.addconfigdevice.uistate.ConfigDeviceState
import com.evdatro.aero.LocalDeviceConfigViewModel
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.aero.ui.widget.CommonEditeWithError
import com.evdatro.aero.ui.widget.CommonEditeWithoutTitle
import com.evdatro.aero.ui.widget.CommonSelectEditeWithError
import com.evdatro.aero.ui.widget.customdialog.SingleChoiceDialog
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent

@Composable
fun LoRaConfigView(state: State<ConfigDeviceState>) {
    // Taken from the composition local; the ClickEvent below captures this instance.
    val bleConfigViewModel = LocalDeviceConfigViewModel.current
    //保存事件
    val event = remember {
        // Remembered without keys, so the same handler survives recompositions and the rows are
        // not handed a new callback each time.
        ClickEvent { event ->
            // Dispatch by the action code of the clicked item
            when (event.first) {
                9 -> {
                    bleConfigViewModel.showTTCSelectDialog()
                }

                10 -> {
                    bleConfigViewModel.showDateRateSelectDialog()
                }

                11 -> {
                    bleConfigViewModel.showADRSelectDialog()
                }

                12 -> {
                    bleConfigViewModel.showTxPowerSelectDialog()
                }

                13 -> {
                    // Codes 13 to 15 carry the typed text as event.second; a payload of another
                    // type fails the cast.
                    bleConfigViewModel.setLoRaDevEUI(event.second as String)
                }

                14 -> {
                    bleConfigViewModel.setLoRaAppEUI(event.second as String)
                }

                15 -> {
                    bleConfigViewModel.setLoRaAppKey(event.second as String)
                }

                16 -> {
                    bleConfigViewModel.confirmLoRaConfig()
                }

                17 -> {
                    // Unlike the other dialog codes, the frequency picker is passed the row's
                    // payload.
                    bleConfigViewModel.showFrequencyDialog(event.second as String)
                }
            }
        }
    }

    // Local copy of the dialog info, reset whenever the state's value changes
    val selectValue = remember(state.value.selectedDataInfo) {
        mutableStateOf(state.value.selectedDataInfo)
    }

    LoRaItems(event, state.value.configContent)

    // Shown only while the info's show flag is true; its type and the view model are handed to
    // SingleChoiceDialog.
    if (selectValue.value.show) {
        SingleChoiceDialog(
            selectValue.value.type,
            bleConfigViewModel
        )
    }
}

@Composable
private fun LoRaItems(event: ClickEvent, content: ConfigContent) {
    val scrollState = rememberScrollState()
    // Keyed on content, so a new ConfigContent from state replaces the local copy on the next
    // recomposition.
    val mTmpContent = remember(content) {
        mutableStateOf(content)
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
        //转化为 String
        CommonSelectEditeWithError(
            text = String(mTmpContent.value.frequency),
            hint = stringResource(R.string.frequency),
            index = 17,
            event = event,
            flag = 1
        )
        Spacer(modifier = Modifier.height(10.dp))

        CommonSelectEditeWithError(
            text = String(mTmpContent.value.transmissionTime),
            hint = stringResource(R.string.transmission_time_cycle),
            index = 9,
            event = event,
            flag = 1
        )
        Spacer(modifier = Modifier.height(10.dp))

        AppLogger.d("LoRaItems", "dateRate = ${String(mTmpContent.value.dataRate)}")

        CommonSelectEditeWithError(
            text = String(mTmpContent.value.dataRate),
            hint = stringResource(R.string.data_rate),
            index = 10,
            event = event,
            flag = 1
        )
        // The ADR row and its spacer appear only when adrFunction holds the enable or disable id.
        // Any other value, such as 0, hides the row, so code 11 cannot be sent.
        if (mTmpContent.value.adrFunction == R.string.adr_function_disable ||
            mTmpContent.value.adrFunction == R.string.adr_function_enable
        ) {
            Spacer(modifier = Modifier.height(10f.dp))
            CommonSelectEditeWithError(
                text = String(mTmpContent.value.adrFunction),
                hint = stringResource(R.string.adr_function),
                index = 11,
                event = event,
                flag = 1
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        CommonSelectEditeWithError(
            text = String(mTmpContent.value.txPower),
            hint = stringResource(R.string.tx_power),
            index = 12,
            event = event,
            flag = 1
        )
        Spacer(modifier = Modifier.height(10.dp))

        // The three key fields receive no text from content, only a hint. They report input with
        // codes 13, 14 and 15, which store DevEUI, AppEUI and AppKey in the view model.
        CommonEditeWithError(
            title = stringResource(R.string.system_info),
            hint = "Enter DevEUI",
            index = 13,
            event = event,
            flag = 1,
        )
        Spacer(modifier = Modifier.height(5.dp))

        CommonEditeWithoutTitle(
            hint = "Enter AppEUI",
            index = 14,
            event = event,
            flag = 1
        )
        Spacer(modifier = Modifier.height(5.dp))

        CommonEditeWithoutTitle(
            hint = "Enter AppKey",
            index = 15,
            event = event,
            flag = 1
        )

        Spacer(modifier = Modifier.height(20.dp))
        // The event lambda supplies code 16, so pressing the button calls confirmLoRaConfig.
        CommonButton(
            event = { 16 },
            click = event,
            style = 1,
            content = { String(R.string.confirm) }
        )
    }
}
