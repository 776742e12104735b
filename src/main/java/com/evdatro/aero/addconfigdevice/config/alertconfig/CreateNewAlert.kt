/*
 * Compose screens for the alert setup flow, all reading one view model from
 * LocalAlertConfigViewModel. CreateAlertView takes an alert name and passes it to confirmEmail.
 * CreateSuccessView shows the device and, once condition and value are both set, an AlertDetail
 * card whose more icon opens an edit/delete dialog. EditBaseInfo edits the condition and limit and
 * calls createAlert. Child widgets report actions through a remembered ClickEvent whose first
 * value is a field index or button code, and each screen's when block dispatches on it; button
 * enablement is passed as 0 or 1.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.R
import com.evdatro.aero.LocalAlertConfigViewModel
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ConfirmButton
import com.evdatro.aero.ui.widget.CommonEditeWithError
import com.evdatro.aero.ui.widget.CommonSelectEditeWithError
import com.evdatro.aero.ui.widget.customdialog.AlertEditDialog
import com.evdatro.aero.ui.widget.customdialog.SingleChoiceDialog
import com.evdatro.base.utils.EmptyString
import com.evdatro.business.event.ClickEvent

@Composable
fun CreateAlertView() {
    val model = LocalAlertConfigViewModel.current
    // 0 disables the Create button and 1 enables it, following whether the name is non-empty.
    val state = remember {
        mutableIntStateOf(0)
    }
    val emailState = remember {
        mutableStateOf("")
    }
    val nameState = remember {
        mutableStateOf("")
    }
    // Remembered once, yet it reads nameState, emailState and state through their State objects at
    // click time, so it always sees the current values rather than those from the first
    // composition.
    val event = remember {
        ClickEvent {
            when (it.first) {
                0 -> state.intValue = if (nameState.value.isEmpty()) 0 else 1
                3 -> model.confirmEmail(nameState.value, emailState.value)
                // Code 11 carries the name field's text as its second value.
                11 -> {
                    nameState.value = it.second as String
                    // Example: typing "PM" stores it and sets state to 1; clearing the field sets
                    // it back to 0.
                    state.intValue = if (nameState.value.isEmpty()) 0 else 1
                }
            }
        }
    }
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(colorScheme().primary)) {
        // Image, device name and name field stack downward by linking each top to the previous
        // bottom, while the button anchors to the parent's bottom.
        val (image, device, textName, _, textButton) = createRefs()
        Image(
            painter = painterResource(id = R.mipmap.ic_device_config),
            contentDescription = "device",
            modifier = Modifier
                .constrainAs(image) {}
                .height(115.dp)
                .padding(top = 40.dp)
        )
        // Shows an empty string while the view model has no device.
        Text(
            text = model.configDeviceState.value.device?.name ?: "",
            modifier = Modifier
                .constrainAs(device) {
                    top.linkTo(image.bottom)
                }
                .padding(top = 20.dp),
            color = colorScheme().onPrimary,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 29.sp
        )
        // Index 11 matches the event branch that stores the typed name.
        CommonEditeWithError(
            title = "Name",
            hint = "PM2.5 Alert",
            index = 11,
            event = event,
            flag = 1,
            modifier = Modifier
                .constrainAs(textName) {
                    top.linkTo(device.bottom)
                }
                .padding(top = 15.dp))
        // Code 3 reaches the confirmEmail branch, and state.intValue gates the button.
        ConfirmButton(
            { 3 },
            event,
            state.intValue,
            content = { "Create" },
            modifier = Modifier
                .constrainAs(textButton) {
                    bottom.linkTo(parent.bottom)
                }
                .padding(bottom = 100.dp)
        )
    }
}

@Composable
fun CreateSuccessView(state: State<AlertConfigState>) {
    // Set by the more icon inside AlertDetail and cleared by delete or dismiss.
    val showDialog = remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.your_alert),
            modifier = Modifier.padding(top = 20.dp, start = 15.dp),
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = "Device: ${state.value.device?.name ?: ""}", modifier = Modifier.padding(
                top = 10.dp, start = 15.dp
            ), color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.W400
        )

        // -1 in either field means no alert is set, so the card stays hidden.
        if (state.value.condition != -1 && state.value.value != -1){
            AlertDetail(state, showDialog)
        }
    }

    if (showDialog.value) {
        val model = LocalAlertConfigViewModel.current
        // Delete removes the alert and closes the dialog; edit calls editAlert and leaves
        // showDialog unchanged.
        AlertEditDialog(deleteContent = {
            "Delete alert"
        }, onEdit = {
            model.editAlert()
        }, delete = {
            model.deleteAlert()
            showDialog.value = false
        }, requestDismiss = {
            showDialog.value = false
        })
    }
}

@Composable
private fun AlertDetail(
    state: State<AlertConfigState>,
    showMoreDialog: MutableState<Boolean>,
) {
    ConstraintLayout(
        modifier = Modifier
            .padding(start = 15.dp, top = 10.dp, end = 15.dp)
            .height(87.dp)
            .fillMaxWidth()
            .background(colorScheme().primary, RoundedCornerShape(8.dp))
    ) {
        // The ref named top shadows the constraint scope's top anchor, so the links below write
        // this.top for the anchor and plain top for the name text's ref.
        val (top, icon, item) = createRefs()
        Text(
            text = state.value.alertName, modifier = Modifier
                .constrainAs(top) {}
                .wrapContentSize()
                .padding(start = 15.dp, top = 16.dp), color = Color.Black.copy(alpha = 0.85f), fontSize = 16.sp,
            fontWeight = FontWeight.W600
        )
        Image(
            painter = painterResource(id = R.drawable.ic_three_points_more),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(icon) {
                    // Aligns the more icon with the name text's top edge and the card's end.
                    this.top.linkTo(top.top)
                    end.linkTo(parent.end)
                }
                .wrapContentSize()
                .padding(top = 16.dp, end = 15.dp)
                .clickable {
                    showMoreDialog.value = true
                })

        // Shows the condition text from EmptyString() followed by the raw numeric limit, such as
        // the condition text then 50.
        Text(
            text = "${state.value.condition.EmptyString()} ${state.value.value}",
            modifier = Modifier
                .constrainAs(item) {
                    this.top.linkTo(top.bottom)
                }
                .padding(start = 15.dp, top = 10.dp),
            color = Color.Black.copy(alpha = 0.4f),
            fontSize = 13.sp, fontWeight = FontWeight.W600
        )
    }
}

@Composable
fun EditBaseInfo(state: State<AlertConfigState>) {
    val model = LocalAlertConfigViewModel.current
    // Seeded once from the stored value; after that, only event code 10 changes it.
    val value = remember {
        mutableStateOf(state.value.value.toString())
    }
    val condition = state.value.condition
    // Keyed on condition, so a new selection from the dialog resets this text.
    val conditionState = remember(condition) {
        mutableStateOf(condition.EmptyString())
    }
    // The key joins condition text, typed value and version, so a change to any of them recomputes
    // enablement. For example, a condition text with value "50" gives true, while an empty value
    // gives false.
    val enableState = remember(conditionState.value + value.value + state.value.version) {
        mutableStateOf((conditionState.value.isNotEmpty() && value.value.isNotEmpty()))
    }
    // Rekeyed on selectedDataInfo, so each new info object from the view model replaces the dialog
    // flag.
    val showDialog = remember(state.value.selectedDataInfo) {
        mutableStateOf(state.value.selectedDataInfo)
    }
    // 9 asks the model to show the condition chooser, 10 stores the typed limit text, and 11
    // submits the state's condition with that text.
    val event = remember {
        ClickEvent {
            when (it.first) {
                9 -> model.showConditionDialog()
                10 -> value.value = it.second as String
                11 -> model.createAlert(state.value.condition, value.value)
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        CommonSelectEditeWithError(text = state.value.condition.EmptyString(),
            title = "Set up condition",
            hint = stringResource(id = R.string.select_condition),
            index = 9,
            event = event,
            flag = 1)
        Spacer(modifier = Modifier.height(10.dp))
        // Negative stored values show as empty so the hint appears instead.
        CommonEditeWithError(text = if (state.value.value >= 0) "${state.value.value}" else "",
            title = "Limit metric",
            hint = "Enter limit metric",
            index = 10,
            event = event,
            flag = 1,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number))
        // The weighted spacer takes the leftover height, pushing the button toward the bottom
        // above the fixed 50 dp gap.
        Spacer(modifier = Modifier.weight(1f))
        ConfirmButton(
            { 11 },
            event,
            if (enableState.value) 1 else 0,
            content = { "Create" })
        Spacer(modifier = Modifier.height(50.dp))
    }

    // The dialog's type comes from selectedDataInfo, and the model is passed to the chooser.
    if (showDialog.value.show) {
        SingleChoiceDialog(showDialog.value.type, model)
    }
}
