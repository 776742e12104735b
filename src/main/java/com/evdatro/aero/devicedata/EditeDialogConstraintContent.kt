/*
 * Builds the edit dialog's children inside a ConstraintLayout scope: a close icon pinned top-end,
 * a centered title, then a name row and a bottom button stacked below it. If deviceName is empty,
 * the name row shows a confirm label. Otherwise it shows a single-line text field whose edits are
 * kept in remembered state and forwarded to clickEvent. The bottom button passes both the original
 * and the edited name to clickEvent. Each invocation writes contentTracker and compositionSource,
 * which the measure policy and layout read. It ends by registering a side effect that shares the
 * start/end states and the channel.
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
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet

import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.color_F1F1F1

import kotlinx.coroutines.channels.Channel

/**
 * Content of the edit dialog's constraint layout: close icon, title,
 * name field (or confirm text) and the bottom button.
 */
private class EditeDialogConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val requestDismiss: () -> Unit,
    private val title: String,
    private val deviceName: String,
    private val clickEvent: ClickEvent,
    private val keyboardType: KeyboardType,
    private val bottomBtnText: String
) {
    /**
     * Runs on every recomposition of the layout content, so each step below repeats per pass
     * rather than once.
     */
    @Composable
    @UiComposable
    operator fun invoke() {
        // Read by the measure policy so a recomposed content triggers a remeasure.
        contentTracker.value = Unit
        // Only a source still Unknown is claimed as Content; a value set earlier is left
        // unchanged.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and constraints from the previous pass so createRefs hands out fresh
        // references and constraints do not pile up across recompositions.
        scope.reset()
        with(scope) {
            val (titleRef, nameRef, closeRef, buttonRef) = createRefs()

            // Anchored to the parent's top and end only, so it shares the top row with the title
            // and can overlap a long title.
            Image(
                Icons.Default.Close,
                contentDescription = "close",
                modifier = Modifier.constrainAs(closeRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }.clickable {
                    // Dismissal is delegated entirely to the caller; nothing in this content
                    // changes state on close.
                    requestDismiss.invoke()
                }
            )
            // Linked to both parent sides, so it is centered horizontally in the dialog width.
            Text(
                text = title,
                fontWeight = FontWeight.W600,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }.wrapContentHeight()
                    .wrapContentWidth(Alignment.CenterHorizontally),
                fontSize = 17.sp
            )
            // Seeded from deviceName only on first composition, because remember has no key; a
            // later different deviceName does not reset the typed text.
            val mutableState = remember { mutableStateOf(deviceName) }

            // Sits directly under the title; the 8dp padding is applied before the background, so
            // the grey fill is inset from the 41dp row.
            Box(
                modifier = Modifier.constrainAs(nameRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }.height(41.dp).padding(8.dp).background(color = color_F1F1F1)
                    .clickable(enabled = deviceName.isEmpty()) {
                        // Clickable only in confirm mode, so the value reported here is always the
                        // empty deviceName.
                        clickEvent.inputChange(deviceName)
                    },
                contentAlignment = Alignment.Center
            ) {
                // An empty deviceName chooses confirm mode (label only); any other value chooses
                // edit mode with the text field.
                if (deviceName.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.confirm),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600,
                        modifier = Modifier.align(Alignment.Center),
                        color = colorScheme().onPrimary
                    )
                } else {
                    // Local state is updated before the change is reported, so the field shows the
                    // new text even if inputChange does nothing with it.
                    BasicTextField(
                        value = mutableState.value,
                        onValueChange = {
                            mutableState.value = it
                            clickEvent.inputChange(it)
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.CenterStart)
                            .padding(start = 5.dp, end = 5.dp),
                        singleLine = true,
                        textStyle = TextStyle(
                            color = colorScheme().onPrimary,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = keyboardType
                        ),
                        cursorBrush = SolidColor(value = colorScheme().tertiary),
                        decorationBox = { innerTextField ->
                            innerTextField()
                        }
                    )
                }
            }

            // Placed under the name row and styled with the tertiary color, which the text field
            // also uses for its cursor.
            Box(
                modifier = Modifier
                    .constrainAs(buttonRef) {
                        top.linkTo(nameRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .height(41.dp)
                    .padding(8.dp)
                    .background(colorScheme().tertiary)
                    .clickable(enabled = deviceName.isEmpty() || mutableState.value.isNotEmpty()) {
                        // Enabled in confirm mode or when the edited text is non-empty. For
                        // example, with deviceName "A", clearing the field to "" disables the
                        // button, so inputClick never gets an empty new name while editing.
                        clickEvent.inputClick(deviceName, mutableState.value)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = bottomBtnText,
                    fontWeight = FontWeight.W600,
                    color = colorScheme().primary,
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 16.sp
                )
            }
        }
        // The side-effect object is remembered per scope and channel only; replacing the start or
        // end state objects alone would keep the old instance.
        SideEffect(remember(scope, channel) { EditeDialogConstraintSideEffect(scope, start, end, channel) })
    }
}
