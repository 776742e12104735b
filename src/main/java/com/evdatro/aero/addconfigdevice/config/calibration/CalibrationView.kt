/*
 * Builds the Compose screens for a calibration list and a CO2 baseline reset. CalibrationHomePage
 * loads items through the view model and shows each one as a ConfigItem (a sign toggle, a numeric
 * field and, for CO2, a reset link) or a MoreConfigItem (three mode buttons and a send button).
 * Every row event goes through one ClickEvent handler that is keyed by integer codes: 9 confirms,
 * 13 asks for the sensitivity dialog, and 100 plus the row index carries an item change. Pending
 * changes collect in a map from index to item and go to confirmCalibrate together. ResetCo2View
 * follows state.value.resetCo2Step through 10, 11 and 12, and shows a timed bar from
 * SmoothProgressCustomEasing during step 11.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.LocalCalibrationViewModel
import com.evdatro.aero.R
import com.evdatro.aero.devicedata.InputEditeDialog
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ConfirmButton
import com.evdatro.base.ToastUtil
import com.evdatro.base.utils.NumberUtils
import com.evdatro.base.utils.String
import com.evdatro.business.config.CalibrationOpe
import com.evdatro.business.device.AeroNode
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.color_0A2FEF
import com.evdatro.business.widget.color_0E488E
import com.evdatro.business.widget.color_8B8B8B
import com.evdatro.business.widget.color_F5F5F5
import com.evdatro.business.widget.color_P5_Black
import kotlinx.coroutines.launch

/**
 * Draws a 39dp rounded pill whose colors show the selection: a primary background with onPrimary
 * text when isEnable is true, and transparent with grey text otherwise. The clickable is attached
 * in both cases, so onClick fires even when isEnable is false; the flag changes only the look.
 */
@Composable
fun CalibrationButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnable: Boolean,
    onClick: () -> Unit,
) {
    val bgColor = if (isEnable) colorScheme().primary else Color.Transparent
    Box(
        modifier = modifier
            .height(39.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(bgColor)
            .clickable(
                onClick = onClick
            ), contentAlignment = Alignment.Center
    ) {
        val textColor = if (isEnable) colorScheme().onPrimary else color_8B8B8B
        Text(
            text,
            color = textColor,
            fontSize = 12.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            lineHeight = 15.6.sp
        )
    }
}

/**
 * The annotation covers firstPress, which is a MutableState holding a plain MutableMap. Edits to
 * that map do not notify Compose, so step is recomputed after each edit and acts as the signal
 * that recomposes the confirm bar.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun CalibrationHomePage(
    state: State<CalibrationState>,
) {
    val viewModel = LocalCalibrationViewModel.current
    // Keyed on Unit, so the items load once when the page enters composition and not on every
    // recomposition; after that the list follows state.value.items.
    LaunchedEffect(Unit) {
        viewModel.loadConfigItems()
    }
    // 0 while nothing is pending and 1 once firstPress holds at least one entry; it is passed to
    // ConfirmButton as its step.
    val step = remember { mutableIntStateOf(0) }

    // Dialog state for sensitivity input: "show" toggles InputEditeDialog and "data" holds the
    // item being edited. The placeholder Any() fails the CalibrationItemInfo check further down,
    // so the dialog cannot open before an item is stored.
    val map = remember {
        mutableStateMapOf<String, Any>(
            "show" to false,
            "data" to Any()
        )
    }
    // Pending changes keyed by row index (event code minus 100). A later event for the same row
    // overwrites the earlier entry, so each row adds at most one item to confirmCalibrate.
    val firstPress = remember {
        mutableStateOf(mutableMapOf<Int, CalibrationItemInfo>())
    }

    // Remembered, so all rows and the confirm button share one handler for the page's lifetime. It
    // reaches firstPress, step and map through their holders, so it sees current values even
    // though it is created once.
    val homepageClickEvent = remember {
        ClickEvent { event ->
            val second = event.second
            // a sensitivity item opens the input dialog
            if (event.first == 13 && second is CalibrationItemInfo) {
                // Only SENS opens the dialog. A code 13 with any other operator falls through to
                // the checks below, where it is under 100 and is dropped.
                if (second.operator == CalibrationOpe.SENS) {
                    map["show"] = true
                    map["data"] = second
                    return@ClickEvent
                }
            }
            if (event.first == 9) {
                // Code 9 comes from the confirm button, and all pending items go to the view model
                // in one call.
                viewModel.confirmCalibrate(firstPress.value) {
                    firstPress.value.clear()
                    // The map was just cleared, so this always yields 0 and the confirm bar goes
                    // back to its idle step.
                    step.intValue = if (firstPress.value.isNotEmpty()) 1 else 0
                }
                return@ClickEvent
            }
            // codes from 100 on carry the item index
            if (event.first < 100) {
                return@ClickEvent
            }
            // Example: row 3 sends code 103, so index is 3.
            val index = event.first - 100
            // This is an unchecked cast, so every sender of a code of 100 or more must put a
            // CalibrationItemInfo in second, or this throws ClassCastException.
            val info = event.second as CalibrationItemInfo
            // Type 1 rows go straight to the view model and never enter firstPress, so they leave
            // step unchanged.
            if (info.type == 1) {
                viewModel.calibrateTB600(info)
                return@ClickEvent
            }
            // The CO2 reset link sets operator RESET before it sends, so this row starts resetCo2
            // instead of being queued.
            if (info.operator == CalibrationOpe.RESET && info.name == R.string.co2) {
                viewModel.resetCo2()
                return@ClickEvent
            }
            // For COEF, a value of 0 counts as nothing to send. Typing 0, or text that fails to
            // parse and so becomes 0, drops the row from the pending map, while 2.5 stores it.
            // Every other operator is stored whatever its value, so a MINUS row at 0 still counts
            // as pending.
            when (info.operator) {
                CalibrationOpe.COEF -> if (info.value == 0f) {
                    firstPress.value.remove(index)
                } else {
                    firstPress.value[index] = info
                }

                else -> firstPress.value[index] = info
            }
            // Example: a COEF row set to 2.5 leaves one entry, so step becomes 1; setting it back
            // to 0 empties the map and step returns to 0.
            step.intValue = if (firstPress.value.isNotEmpty()) 1 else 0
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the list the height left over after the 15dp spacer and the 85dp
        // confirm bar, so the bar stays at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Keys come from each item's hashCode, and LazyColumn requires keys to be unique
            // within the list, so two items with equal hashes may not both appear.
            itemsIndexed(state.value.items, key = { _, item -> item.hashCode() }) { index, item ->
                when (item.type) {
                    // An item whose type matches neither constant is skipped and takes no row.
                    CalibrationItemInfo.TYPE_NORMAL -> {
                        ConfigItem(index, item, homepageClickEvent)
                    }

                    CalibrationItemInfo.TYPE_TB600 -> {
                        MoreConfigItem(index, item, homepageClickEvent)
                    }
                }
            }
        }
        Spacer(Modifier.height(15.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp)
                .padding(bottom = 10.dp)
                .background(colorScheme().primary),
            contentAlignment = Alignment.Center
        ) {
            // The first argument supplies code 9, which the shared handler treats as confirm.
            // step.intValue is read here, so this bar recomposes when pending changes appear or
            // clear.
            ConfirmButton(
                { 9 },
                homepageClickEvent,
                step.intValue,
                { String(R.string.confirm) },
                Modifier.background(colorScheme().primary)
            )
        }
    }
    // map stores Any, so the flag is compared with == true and not used as a Boolean; a missing
    // key also reads as false.
    val showEdite = (map["show"] == true)
    val editeItem = map["data"]
    // The is check smart-casts editeItem, so the dialog callbacks can write its value directly.
    if (showEdite && editeItem is CalibrationItemInfo) {
        InputEditeDialog(
            clickEvent = ClickEvent { event ->
                when (event.first) {
                    // Only code 3 from the dialog is handled; any other code leaves the dialog
                    // open and the item unchanged.
                    3 -> {
                        try {
                            // The parsed value is written into the item itself and the row is not
                            // added to firstPress. The value reaches the view model only when this
                            // item is later sent with a code of 100 or more. On an
                            // IllegalArgumentException the dialog stays open and the message shows
                            // as a toast.
                            editeItem.value = NumberUtils.convertToFloat(event.second.toString())
                            map["show"] = false
                        } catch (e: IllegalArgumentException) {
                            ToastUtil.showToastShort(e.message)
                        }
                    }
                }
            },
            initialValue = if (editeItem.value == 0f) "" else editeItem.value.toString(),
            title = stringResource(R.string.sensitivity_calibration),
            confirmText = stringResource(R.string.confirm),
            keyboardType = KeyboardType.Number,
            requestDismiss = {
                map["show"] = false
            })
    }
}

/**
 * Draws one normal row in a ConstraintLayout: the name at the left, a reset link beside it for the
 * CO2 row only, and the operator control 20dp from the right edge. Events carry index + 100 with
 * the same data object, so the row changes the item it was given.
 */
@Composable
fun ConfigItem(
    index: Int,
    data: CalibrationItemInfo,
    clickEvent: ClickEvent,
) {
    ConstraintLayout(
        Modifier
            .heightIn(min = 50.dp)
            .fillMaxWidth()
            .shadow(
                2.dp,
                RoundedCornerShape(9.dp),
                ambientColor = colorScheme().onPrimary.copy(alpha = 0.5f),
                spotColor = colorScheme().onPrimary.copy(alpha = 0.5f)
            )
            .clip(RoundedCornerShape(9.dp))
            .background(colorScheme().primary),
    ) {
        val (title, reset, action) = createRefs()
        Text(
            text = String(data.name), color = Color.Black, fontSize = 17.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start, 20.dp)
                }
                .wrapContentWidth(Alignment.Start)
                .wrapContentHeight()
        )
        // Matched by string resource id, so only the row named R.string.co2 gets the reset link;
        // for other rows the reset reference stays unused.
        if (data.name == R.string.co2) {
            Text(
                text = stringResource(R.string.reset),
                color = Color.White, fontSize = 12.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 16.sp,
                style = TextStyle(textAlign = TextAlign.Center),
                modifier = Modifier
                    .widthIn(min = 47.dp)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .constrainAs(reset) {
                        centerVerticallyTo(title)
                        // Starts at the title's end with no margin, so the link sits directly
                        // after the name.
                        start.linkTo(title.end)
                    }
                    .background(colorScheme().tertiary, RoundedCornerShape(4.dp))
                    .padding(horizontal = 5.dp, vertical = 6.dp)
                    .clickable {
                        // Marks the item RESET first, so the home page opens the baseline reset.
                        data.operator = CalibrationOpe.RESET
                        clickEvent.excClick(Pair(index + 100, data))
                    }
            )
        }
        // Gets this ConstraintLayoutScope and the action reference because constrainAs can only be
        // called inside that scope.
        MinOrPluOperator(this, action, data, clickEvent, index)
    }
}

/**
 * Draws the minus button, the numeric field and the plus button for one row. The sign buttons
 * change only data.operator and the highlight and send no event, so the home page sees the new
 * operator at the row's next value change.
 */
@Composable
private fun MinOrPluOperator(
    context: ConstraintLayoutScope,
    action: ConstrainedLayoutReference,
    data: CalibrationItemInfo,
    clickEvent: ClickEvent,
    index: Int,
) {
    Row(
        modifier = with(context) {
            Modifier
                .height(28.dp)
                .defaultMinSize(minWidth = 126.dp)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .background(colorScheme().onPrimary.copy(alpha = 0.05f), RoundedCornerShape(4.dp))
                .constrainAs(action) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, 20.dp)
                    FontVariation.weight(1)
                }
        }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // The field always starts as "0", whatever data.value holds, and keeps its text only while
        // this composable stays in composition.
        val uData = remember { mutableStateOf("0") }
        // Read from data.operator once, at first composition. A later change made elsewhere, such
        // as the CO2 link setting RESET, does not move the highlight.
        val isPlus = remember { mutableStateOf(data.operator) }
        Image(
            painterResource(id = R.drawable.ic_operator_minus),
            contentDescription = "",
            modifier = Modifier
                .width(28.dp)
                .height(28.dp)
                .background(
                    if (isPlus.value == CalibrationOpe.MINUS) colorScheme().tertiary else Color.Transparent,
                    RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp)
                )
                .padding(start = 5.dp, end = 5.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Both are set: the local state recolors the buttons, and the item's operator
                    // is what the home page reads when the row is next sent.
                    isPlus.value = CalibrationOpe.MINUS
                    data.operator = CalibrationOpe.MINUS
                },
            colorFilter = ColorFilter.tint(
                if (isPlus.value == CalibrationOpe.MINUS) Color.White else Color.Black
            )
        )
        Image(
            ColorPainter(color_P5_Black),
            contentDescription = "",
            modifier = Modifier
                .size(1.dp, 14.dp)
                .align(Alignment.CenterVertically)
        )
        BasicTextField(
            value = uData.value,
            modifier = Modifier
                .width(70.dp)
                .align(Alignment.CenterVertically)
                .padding(horizontal = 2.dp),
            onValueChange = {
                if (it.length <= 9) {
                    // Text of up to 9 characters is kept as typed, even when it does not parse.
                    uData.value = it
                    // Example: "12.5" gives 12.5f, while "", "-" or "1..2" throw, show a toast and
                    // fall back to 0f; for a COEF row that 0 removes the row from the home page's
                    // pending map.
                    val number = try {
                        (it).toFloat()
                    } catch (e: Exception) {
                        ToastUtil.showToast(String(R.string.enter_correct_value))
                        0f
                    }
                    data.value = number
                    // Sent on every accepted keystroke, so the home page's entry for this index
                    // always holds the latest parsed value.
                    clickEvent.excClick(Pair(index + 100, data))
                } else {
                    // A tenth character is refused: uData is not updated, so the field keeps its
                    // earlier text and no event is sent.
                    ToastUtil.showToast(String(R.string.calibration_input_limit))
                }
            },
            textStyle = TextStyle(
                color = colorScheme().onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = SolidColor(colorScheme().tertiary),
            decorationBox = { innerTextField ->
                innerTextField()
            }
        )
        Image(
            ColorPainter(color_P5_Black),
            contentDescription = "",
            modifier = Modifier
                .size(1.dp, 14.dp)
                .align(Alignment.CenterVertically)
        )
        Image(
            painterResource(id = R.drawable.ic_operator_plus),
            contentDescription = "",
            modifier = Modifier
                .width(28.dp)
                .height(28.dp)
                .background(
                    if (isPlus.value == CalibrationOpe.PLUS) colorScheme().tertiary else Color.Transparent,
                    RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp)
                )
                .padding(start = 5.dp, end = 5.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    isPlus.value = CalibrationOpe.PLUS
                    data.operator = CalibrationOpe.PLUS
                },
            colorFilter = ColorFilter.tint(
                if (isPlus.value == CalibrationOpe.PLUS) Color.White else Color.Black
            )
        )
    }
}

/**
 * Draws a row with three mode buttons and a send button. displayData holds the chosen label text
 * and starts at factory reset, and each button is highlighted by comparing that text with its own
 * label. The send button always emits index + 100 with data, whatever mode is shown.
 */
@Composable
fun MoreConfigItem(
    index: Int,
    data: CalibrationItemInfo,
    clickEvent: ClickEvent,
) {
    // Holds the resolved label string, not a resource id, so the effect below restarts whenever
    // the selected text changes.
    val displayData = remember { mutableStateOf(String(R.string.factory_reset)) }
    // This runs on first composition and again on every selection change.
    LaunchedEffect(displayData.value) {
        // Each label sets its operator; the home page gets code 13 for sensitivity only, and
        // opens the input dialog.
        MoreConfigItemOperation(data, clickEvent, displayData).invoke(this)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = String(data.name), color = Color.Black, fontSize = 17.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .wrapContentWidth(Alignment.Start)
                .wrapContentHeight()
        )
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .shadow(
                    2.dp,
                    RoundedCornerShape(9.dp),
                    ambientColor = colorScheme().onPrimary.copy(alpha = 0.5f),
                    spotColor = colorScheme().onPrimary.copy(alpha = 0.5f)
                )
                .clip(RoundedCornerShape(9.dp))
                .background(colorResource(R.color.color_f2f2f2)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(10.dp))
            // Each button's onClick only changes displayData; the LaunchedEffect above then reacts
            // to the new value.
            CalibrationButton(
                Modifier.weight(1f),
                stringResource(R.string.factory_reset),
                displayData.value == stringResource(R.string.factory_reset),
                { displayData.value = String(R.string.factory_reset) }
            )
            Spacer(Modifier.width(10.dp))
            CalibrationButton(
                Modifier.weight(1f),
                stringResource(R.string.zero_point_calibration),
                displayData.value == stringResource(R.string.zero_point_calibration),
                { displayData.value = String(R.string.zero_point_calibration) }
            )
            Spacer(Modifier.width(10.dp))
            CalibrationButton(
                Modifier.weight(1f),
                stringResource(R.string.sensitivity_calibration),
                displayData.value == stringResource(R.string.sensitivity_calibration),
                { displayData.value = String(R.string.sensitivity_calibration) }
            )
            Spacer(Modifier.width(10.dp))
        }
        Spacer(Modifier.height(8.dp))
        // Goes to the home page handler as code index + 100. A type 1 item goes to calibrateTB600
        // there, and other items are queued like ConfigItem rows.
        Button(
            onClick = {
                clickEvent.excClick(Pair(index + 100, data))
            },
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(9.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorScheme().tertiary
            )
        ) {
            Text(
                "Select ${displayData.value}",
                color = colorScheme().primary,
                fontWeight = FontWeight.W700,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.8.sp
            )
        }
    }

}

/**
 * Walks the baseline reset through three steps taken from state.value.resetCo2Step: 10 shows the
 * prompt, 11 a timed bar and 12 the success message. The title, detail and button text are set
 * from the step on each composition. The button sends code 9, which starts the reset at step 10
 * and reports success at step 12.
 */
@Composable
fun ResetCo2View(
    state: State<CalibrationState>
) {
    val viewModel = LocalCalibrationViewModel.current
    // The extra CO2 note can show only for the A200_CO2 node; for any other node co2Detail stays
    // -1.
    val isCo2 = viewModel.aeroNode == AeroNode.A200_CO2
    // Keyed on resetCo2Step, so a new step from the view model replaces the remembered value.
    val resultStep = remember(state.value.resetCo2Step) { mutableIntStateOf(state.value.resetCo2Step) }
    val firstStep = remember { mutableIntStateOf(0) }
    // Reads state.value at click time through the State holder, so the remembered handler acts on
    // the current step. A press at step 11, or at any step other than 10 or 12, does nothing.
    val pressClickEvent = remember {
        ClickEvent {
            when (it.first) {
                9 -> {
                    if (state.value.resetCo2Step == 10) {
                        viewModel.startReset()
                    }
                    if (state.value.resetCo2Step == 12) {
                        viewModel.resetCo2Success()
                    }
                }
            }
        }
    }
    val title = remember { mutableIntStateOf(R.string.reset_co2_baseline) }
    val detail = remember { mutableIntStateOf(R.string.reset_baseline_detail) }
    // -1 marks a text as hidden, and the matching Text below is skipped.
    val co2Detail = remember { mutableIntStateOf(if (isCo2) R.string.reset_baseline_co2_detail else -1) }
    val confirmText = remember { mutableStateOf(String(R.string.reset_baseline)) }
    val animProgress = remember { Animatable(0f) }
    // Any step other than 10, 11 or 12 leaves every text as it was last set.
    when (resultStep.intValue) {
        10 -> {
            title.intValue = R.string.reset_co2_baseline
            detail.intValue = R.string.reset_baseline_detail
            if (isCo2) {
                co2Detail.intValue = R.string.reset_baseline_co2_detail
            }
            // 1 at steps 10 and 12 and 0 at step 11; it is passed to ConfirmButton as its step.
            firstStep.intValue = 1
            confirmText.value = String(R.string.reset_baseline)
        }

        11 -> {
            title.intValue = R.string.resetting_co2_baseline
            detail.intValue = R.string.reset_co2_duration
            if (isCo2) {
                co2Detail.intValue = -1
            }
            firstStep.intValue = 0
            confirmText.value = String(R.string.ok)
            // Called only while the step is 11, so the progress composable leaves composition
            // along with that step and its coroutine scope is then cancelled. The 10 is a duration
            // in seconds.
            SmoothProgressCustomEasing(10, animProgress)
        }

        12 -> {
            title.intValue = R.string.reset_co2_baseline_success
            detail.intValue = -1
            if (isCo2) {
                co2Detail.intValue = -1
            }
            firstStep.intValue = 1
            confirmText.value = String(R.string.ok)
        }

        else -> {}
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(title.intValue),
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                .align(Alignment.CenterHorizontally),
            color = Color.Black,
            fontSize = 36.sp,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
            lineHeight = 47.sp
        )
        if (detail.intValue != -1) {
            Text(
                text = stringResource(detail.intValue),
                modifier = Modifier
                    .height(105.dp)
                    .padding(start = 20.dp, top = 15.dp, end = 20.dp),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        }
        if (co2Detail.intValue != -1) {
            Text(
                text = stringResource(co2Detail.intValue),
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 20.dp, top = 15.dp, end = 20.dp),
                color = color_0E488E,
                fontSize = 12.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                lineHeight = 15.6.sp
            )
        }
        // A deviceIconRes of -1 falls back to the default device image.
        Image(
            painter = painterResource(
                id = viewModel.getDevice().device.deviceIconRes.takeIf { it != -1 } ?: R.mipmap.ic_device_item
            ),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 30.dp)
                .width(192.dp)
                .wrapContentHeight()
        )
        Spacer(Modifier.height(25.dp))
        // At step 10 neither the bar nor the icon is shown.
        if (resultStep.intValue == 11) {
            LinearProgressIndicator(
                {
                    // The lambda form lets the indicator read the animated value itself as it
                    // changes.
                    animProgress.value
                }, modifier = Modifier
                    .padding(start = 50.dp, end = 50.dp)
                    .fillMaxWidth()
                    .height(5.dp)
                    .clip(RoundedCornerShape(10.dp)),
                color = color_0A2FEF,
                trackColor = color_F5F5F5,
                gapSize = 1.dp
            )
        } else if (resultStep.intValue == 12) {
            Icon(
                painter = painterResource(id = R.drawable.ic_reset_co2_success),
                contentDescription = "", tint = Color.Unspecified
            )
        }
        Spacer(Modifier.weight(1f))
        ConfirmButton(
            { 9 }, pressClickEvent, firstStep.intValue,
            {
                confirmText.value
            }
        )
        Spacer(Modifier.height(50.dp))
    }
}

/**
 * Animates animProgress from its current value to 1 over duration seconds; a duration of 10 gives
 * a 10000 ms tween.
 */
@Composable
fun SmoothProgressCustomEasing(duration: Int, animProgress: Animatable<Float, AnimationVector1D>) {
    val scope = rememberCoroutineScope()
    // fast-out-slow-in for the first half, linear-out-slow-in for the second
    val easing = remember {
        // Each half squeezes a standard curve into half the range. Example: fraction 0.5 gives 0.5
        // from either branch, because FastOutSlowInEasing maps 1 to 1 and LinearOutSlowInEasing
        // maps 0 to 0, so the curve has no jump at the midpoint. Fraction 0.75 gives
        // LinearOutSlowInEasing of 0.5, halved, plus 0.5.
        Easing { fraction ->
            if (fraction < 0.5f) {
                FastOutSlowInEasing.transform(fraction * 2) / 2
            } else {
                LinearOutSlowInEasing.transform((fraction - 0.5f) * 2) / 2 + 0.5f
            }
        }
    }
    // Keyed on Unit, so the animation starts once each time this enters composition, and
    // recompositions during step 11 do not restart it.
    LaunchedEffect(Unit) {
        scope.launch {
            animProgress.animateTo(
                1f,
                animationSpec = tween(
                    durationMillis = duration * 1000,
                    easing = easing
                )
            )
        }
    }
}
