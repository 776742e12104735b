/*
 * Returns a composable that lays out an edit dialog's children inside a ConstraintLayout scope
 * supplied by the caller: a close icon, a title, a rounded input area and a bottom action button.
 * Each composition writes contentTracker, resets the scope and recreates its references. It then
 * compares the scope's helpers hash from before and after, so onHelpersChanged runs only when the
 * constraint helpers changed. The typed text lives in a remembered state seeded from deviceName,
 * and both the field's change handler and the bottom button's click handler receive it. When
 * deviceName is empty, the input area becomes a tappable confirm label instead of a text field.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.color_F1F1F1

/**
 * Content of the edit dialog's ConstraintLayout: close icon, title, input box and bottom button.
 */
fun editeDialogLayout(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    requestDismiss: () -> Unit,
    title: String,
    deviceName: String,
    clickEvent: ClickEvent,
    keyboardType: KeyboardType,
    bottomBtnText: String,
) = @Composable {
    // Assigned on every composition, so readers of contentTracker see a write each time this
    // content runs.
    contentTracker.value = Unit
    // Captured before the reset so it can be compared with the hash after the children have set
    // their constraints.
    val helpersHashCode = scope.helpersHashCode
    // Clearing the scope means each composition builds its references and constraints from a clean
    // state.
    scope.reset()
    with(scope) {
        val (titleRef, inputRef, topEndRef, bottomRef) = createRefs()
        Image(
            imageVector = Icons.Default.Close,
            contentDescription = "close",
            modifier = Modifier
                .constrainAs(topEndRef, EditeDialogCloseConstraints)
                .clickable { requestDismiss() }
        )
        Text(
            text = title,
            modifier = Modifier
                .constrainAs(titleRef, EditeDialogTitleConstraints)
                .wrapContentHeight()
                .wrapContentWidth(Alignment.CenterHorizontally),
            fontSize = 17.sp,
            fontWeight = FontWeight.W600
        )
        // Remembered once from the first deviceName, so later changes to deviceName do not replace
        // what the user typed.
        var state = remember { mutableStateOf(deviceName) }
        Box(
            modifier = Modifier
                .constrainAs(inputRef, EditeDialogInputConstraints(titleRef))
                .height(41.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(color_F1F1F1)
                .clickable(
                    enabled = deviceName.isNullOrEmpty(),
                    onClick = EditeDialogInputClick(deviceName, clickEvent)
                ), contentAlignment = Alignment.Center
        ) {
            // An empty deviceName turns the area into a confirm label, and only in that case is
            // the surrounding box clickable.
            when (deviceName.isNullOrEmpty()) {
                true -> Text(
                    text = stringResource(id = R.string.confirm),
                    modifier = Modifier.align(Alignment.Center),
                    color = colorScheme().onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600
                )
                else -> {
                    // Each keystroke goes through EditeDialogTextChangeHandler together with
                    // state, which the bottom button also reads.
                    BasicTextField(
                        value = state.value,
                        onValueChange = EditeDialogTextChangeHandler(clickEvent, state),
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.CenterStart)
                            .padding(start = 5.dp, end = 5.dp),
                        textStyle = TextStyle(
                            color = colorScheme().onPrimary,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start
                        ),
                        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                        singleLine = true,
                        cursorBrush = SolidColor(colorScheme().tertiary),
                        decorationBox = { innerTextField -> innerTextField() },
                    )
                }
            }
        }
        // Enabled when there is no device name or when the typed text is non-empty. For example,
        // with deviceName "Pump" and the field cleared to "", the button stops responding.
        Box(
            modifier = Modifier
                .constrainAs(bottomRef, EditeDialogBottomConstraints(inputRef))
                .height(41.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colorScheme().tertiary)
                .clickable(
                    enabled = deviceName.isNullOrEmpty() || state.value.isNotEmpty(),
                    onClick = EditeDialogButtonClick(deviceName, clickEvent, state)
                ), contentAlignment = Alignment.Center
        ) {
            Text(
                text = bottomBtnText,
                modifier = Modifier.align(Alignment.Center),
                color = colorScheme().primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600
            )
        }
    }
    // A change is requested only when laying out this content altered the helpers hash, and
    // SideEffect defers the callback until the composition has been applied.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect { onHelpersChanged() }
    }
}
