/*
 * Builds the device search screen: a search bar above a lazy list of devices read from the view
 * model's list flow, plus rename and delete dialogs and a loading overlay. Taps on a list item
 * arrive as a ClickEvent carrying a (code, payload) pair. onDeviceEventClick either opens the
 * device's data screen or stores the chosen device and a dialog mode in two remembered states.
 * Those states decide which dialog is drawn, and the dialog callbacks reset the mode and pass the
 * chosen device to the view model for renaming or deletion. A search starts from the search logo
 * or the keyboard's search action, and both read the current text.
 */
package com.evdatro.aero.search

import android.annotation.SuppressLint
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.evdatro.aero.LocalSearchDeviceViewModel
import com.evdatro.aero.devicedata.DeviceDataActivity
import com.evdatro.aero.devicedata.DeviceDetailItem
import com.evdatro.aero.devicedata.EditeDialog
import com.evdatro.aero.devicedata.InputEditeDialog
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.ToastUtil
import com.evdatro.base.utils.String
import com.evdatro.base.utils.getSaveMac
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.BottomSpaceV
import com.evdatro.business.widget.color_p40_black
import com.evdatro.business.widget.color_808080
import com.evdatro.business.widget.LoadingScreen
import com.evdatro.aero.R

/**
 * Device search screen
 */
@Preview
@SuppressLint("ContextCastToActivity")
@Composable
fun SearchDeviceView() {
    // The cast requires the host to be a ComponentActivity, and the lint suppression on this
    // function covers it. The activity is needed so the back icon can finish it and a device tap
    // can start the data screen from it.
    val mContext = LocalContext.current as ComponentActivity
    val viewModel = LocalSearchDeviceViewModel.current
    // collectAsState turns the flow into Compose state, so each new value recomposes the list, the
    // toast effect and the loading overlay.
    val deviceListState = viewModel.listFlow.collectAsState()
    // 0: no dialog, 1: rename dialog, 2: delete dialog
    val dialogMode = remember { mutableIntStateOf(0) }
    // Holds the device that the rename or delete dialog acts on; onDeviceEventClick sets it
    // together with dialogMode.
    val selectedDevice = remember { mutableStateOf<DeviceDataDetailInfo?>(null) }
    // Remembered once, so every list item gets the same ClickEvent across recompositions. The
    // captured dialogMode and selectedDevice are remembered states, so writes from the callback
    // still reach this composable.
    val onDeviceEventClickLambda = remember {
        ClickEvent {
            onDeviceEventClick(
                mContext,
                dialogMode,
                selectedDevice,
                it
            )
        }
    }
    //layout
    Column(
        Modifier
            .fillMaxSize()
            .background(colorScheme().secondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The search bar comes first in the column, so the list fills the space below it.
        SearchView(mContext, viewModel)
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 10.dp),
            contentPadding = PaddingValues(0.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            val list = deviceListState.value.list
            // Each row is keyed by the item's hashCode, so a row keeps its identity when the list
            // changes order. The second lambda parameter is the list element itself, and it is
            // passed on to DeviceDetailItem.
            itemsIndexed(
                list,
                key = { _, item -> item.hashCode() }) { index, itemHashCode ->
                DeviceDetailItem(index, itemHashCode, onDeviceEventClickLambda)
            }
            // footer
            item {
                // The footer spacer follows the last device row and is added even when the list is
                // empty.
                BottomSpaceV()
            }
        }
    }

    // When the list state is 7 and the list is empty, the not-found toast is shown once for
    // each new list state, not on every recomposition.
    val notFoundText = stringResource(R.string.device_not_found)
    LaunchedEffect(deviceListState.value) {
        if (deviceListState.value.state == 7) {
            when {
                deviceListState.value.list.isEmpty() -> {
                    ToastUtil.showToast(notFoundText)
                }
            }
        }
    }
    // rename dialog
    if (dialogMode.intValue == 1) {
        // With no selected device, the dialog starts from an empty string instead of null.
        val currentName = selectedDevice.value?.deviceName ?: ""
        InputEditeDialog(
            ClickEvent {
                // The rename callback receives the dialog's (code, payload) pair together with the
                // view model and both states.
                onEditNameResult(
                    viewModel,
                    dialogMode,
                    selectedDevice,
                    it
                )
            },
            stringResource(R.string.edit_name),
            initialValue = currentName,
            confirmText = stringResource(R.string.confirm),
            requestDismiss = { onEditCancel(dialogMode) }
        )
    }
    // delete dialog
    else if (dialogMode.intValue == 2) {
        // The delete dialog is given no device name; the selected device is read only when its
        // result arrives.
        EditeDialog(
            ClickEvent {
                onDeleteDeviceResult(
                    viewModel,
                    dialogMode,
                    selectedDevice,
                    it
                )
            },
            stringResource(R.string.delete_device),
            confirmText = stringResource(R.string.cancel),
            requestDismiss = { onDeleteCancel(dialogMode) }
        )
    }

    when {
        /**
         * loading
         */
        deviceListState.value.state == 2 -> {
            // Drawn after the column, so while the state is 2 this overlay lies on top of the
            // search bar and the list.
            LoadingScreen(
                color_p40_black,
                String(R.string.loading),
                colorScheme().primary
            )
        }
    }
}

/**
 * Search bar
 */
@Composable
private fun SearchView(
    mContext: ComponentActivity,
    viewModel: SearchDeviceViewModel
) {
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, end = 16.dp)
            .height(39.dp)
    ) {
        // Five references tie the children together: the rounded background starts at the back
        // icon, the search logo shares that start, and the text field stretches from the logo to
        // the clear icon.
        val (decoration, back, editLogo, editView, clear) = createRefs()

        //Search
        val searchText = remember {
            // The query exists only inside this composable and is remembered across
            // recompositions; it starts empty and is not read back from the view model.
            mutableStateOf("")
        }

        // back
        Icon(
            modifier = Modifier
                .constrainAs(back) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .width(44.dp)
                .padding(start = 10.dp)
                .clickable {
                    // Finishing the host activity closes the screen.
                    mContext.finish()
                },
            painter = painterResource(R.drawable.ic_black_back),
            contentDescription = "back"
        )
        //Drawing rounded rectangular background
        Box(
            modifier = Modifier
                .constrainAs(decoration) {
                    // fillToConstraints stretches the background from the back icon to the parent
                    // end, so the logo, text and clear icon all draw on top of it.
                    start.linkTo(back.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .fillMaxHeight()
                .shadow(1.dp, RoundedCornerShape(9.dp))
                .background(colorScheme().primary, RoundedCornerShape(9.dp))
        )
        // The logo shares the background's start anchor, so it sits at the left edge inside the
        // rounded box.
        Icon(
            modifier = Modifier
                .constrainAs(editLogo) {
                    start.linkTo(back.end)
                    centerVerticallyTo(parent)
                }
                .size(28.dp)
                .padding(start = 10.dp)
                // Tapping the search logo searches the text as it stands.
                .clickable(onClick = StartSearchOnClick(viewModel, searchText)),
            painter = painterResource(R.mipmap.ic_edit_search),
            contentDescription = "search",
            tint = color_808080
        )

        // Each keystroke rewrites searchText, which recomposes the clear icon's tint and the
        // decoration box. A search starts only on the keyboard's search action or a tap on the
        // logo.
        BasicTextField(
            value = searchText.value,
            onValueChange = {
                searchText.value = it
            },
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(editView) {
                    start.linkTo(editLogo.end)
                    end.linkTo(clear.start)
                    width = Dimension.fillToConstraints
                }
                .fillMaxHeight()
                .padding(start = 5.dp, end = 5.dp),
            textStyle = TextStyle(
                color = colorScheme().onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = StartSearchOnKeyboardAction(viewModel, searchText)),
            singleLine = true,
            cursorBrush = SolidColor(colorScheme().tertiary),
            decorationBox = {
                DecorateSearchTextField(searchText)(it)
            },
        )
        // The clear icon is never removed from the layout. With empty text it is tinted
        // transparent but still takes up its space.
        Icon(
            modifier = Modifier
                .constrainAs(clear) {
                    start.linkTo(editView.end)
                    end.linkTo(decoration.end)
                    centerVerticallyTo(parent)
                }
                .size(28.dp)
                .padding(end = 10.dp)
                .clickable(
                    interactionSource = remember {
                        // A remembered interaction source with a null indication gives taps on the
                        // clear icon no ripple.
                        MutableInteractionSource()
                    },
                    indication = null
                ) {
                    searchText.value = ""
                },
            painter = painterResource(R.drawable.ic_gray_bg_clear),
            contentDescription = "clear",
            tint = if (searchText.value.isEmpty()) {
                Color.Transparent
            } else {
                color_808080
            }
        )
    }
}

/**
 * DataInfo click
 * @param scan click event: type and the device it refers to
 */
private fun onDeviceEventClick(
    mContext: ComponentActivity,
    dialogMode: MutableIntState,
    selectedDevice: MutableState<DeviceDataDetailInfo?>,
    scan: Pair<Int, Any?>
) {
    // Codes from 100 up open the device's data screen with its id and its MAC passed through
    // getSaveMac. Codes 14 and 13 only store the device and set the dialog mode, and any other
    // code is ignored. Each handled branch casts the payload to DeviceDataDetailInfo. For example,
    // code 150 starts DeviceDataActivity, while code 14 sets mode 2, so the delete dialog is drawn
    // on the next recomposition.
    when (scan.first) {
        in 100..Int.MAX_VALUE -> {
            DeviceDataActivity.start(
                mContext,
                (scan.second as DeviceDataDetailInfo).id.toString(),
                (scan.second as DeviceDataDetailInfo).deviceMac.getSaveMac()
            )
        }

        // delete
        14 -> {
            // Both writes land in the same callback, so the recomposition that draws the dialog
            // already sees the selected device.
            dialogMode.intValue = 2
            selectedDevice.value = scan.second as DeviceDataDetailInfo
        }

        // rename
        13 -> {
            dialogMode.intValue = 1
            selectedDevice.value = scan.second as DeviceDataDetailInfo
        }
    }
}

/**
 * Delete equipment pop-up callback
 */
internal fun onDeleteDeviceResult(
    viewModel: SearchDeviceViewModel,
    dialogMode: MutableIntState,
    selectedDevice: MutableState<DeviceDataDetailInfo?>,
    dialog: Pair<Int, Any?>
) {
    // The mode is reset before the result code is checked, so the dialog closes on every result,
    // not only on the one that deletes.
    dialogMode.intValue = 0
    when (dialog.first) {
        3 -> {
            // With no selected device, nothing is deleted. After a delete the selection keeps its
            // old value.
            if (selectedDevice.value != null) {
                viewModel.deleteDevice(selectedDevice.value!!)
            }
        }
    }
}

/**
 * Delete Equipment Popup Cancel
 */
private fun onDeleteCancel(dialogMode: MutableIntState) {
    // Dismissal only closes the dialog; selectedDevice keeps its last value until the next rename
    // or delete tap replaces it.
    dialogMode.intValue = 0
}

/**
 * The naming pop-up window calls back
 */
internal fun onEditNameResult(
    viewModel: SearchDeviceViewModel,
    dialogMode: MutableIntState,
    selectedDevice: MutableState<DeviceDataDetailInfo?>,
    dialog: Pair<Int, Any?>
) {
    // Here the mode is reset only for code 3, so any other result code leaves the rename dialog
    // open. Dismissal goes through onEditCancel instead.
    when (dialog.first) {
        3 -> {
            dialogMode.intValue = 0
            // The payload is cast to String. The selected device is passed even when it is null,
            // so updateDeviceName receives that case.
            viewModel.updateDeviceName(dialog.second as String, selectedDevice.value)
        }
    }
}

/**
 * Name changes pop-up Cancel
 */
private fun onEditCancel(dialogMode: MutableIntState) {
    // Closing the rename dialog leaves the entered text unused and selectedDevice unchanged.
    dialogMode.intValue = 0
}
