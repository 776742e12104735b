/*
 * Builds a small input form inside a ConstraintLayout scope: a close icon, a title, a single-line
 * text field and an action button stacked below it. Each invocation marks the content tracker,
 * resets the scope, creates four refs and constrains every child to the parent or to the child
 * above it, then registers a remembered side effect built from the scope, the start and end states
 * and the channel. The typed text lives in remembered state seeded from originContent. The button
 * is enabled only for non-empty text that, with a number keyboard, must also pass
 * NumberUtils.isValidNumber. Clicking it writes the text into clickEvent.event, and the close icon
 * calls requestDismiss.
 */
package com.evdatro.aero.devicedata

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.utils.NumberUtils
import com.evdatro.business.event.ClickEvent
import com.evdatro.aero.ui.theme.Color_9FB6D2
import com.evdatro.aero.ui.theme.Color_F1F1F1
import kotlinx.coroutines.channels.Channel

/**
 * The caller supplies all state holders and labels, so the form can be invoked like a plain
 * composable function.
 */
class ConstraintContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val requestDismiss: () -> Unit,
    private val title: String,
    private val keyboardType: KeyboardType,
    private val clickEvent: ClickEvent,
    private val originContent: String,
    private val hint: String,
    private val bottomBtnText: String
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker every time the content runs; whether readers are invalidated by
        // writing Unit again depends on the equality policy the state was created with.
        this.contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; any other value is left as
        // it is.
        if (this.compositionSource.value == CompositionSource.Unknown) {
            this.compositionSource.value = CompositionSource.Content
        }

        // Clears the scope before the refs are created again, so each recomposition builds its
        // constraints from an empty scope.
        this.scope.reset()

        // The refs are taken by position, so component1 to component4 decide which child each one
        // constrains.
        val createRefs = scope.createRefs()
        val titleRef = createRefs.component1()
        val contentRef = createRefs.component2()
        val closeRef = createRefs.component3()
        val bottomRef = createRefs.component4()

        with(scope) {
            Image(
                imageVector = Icons.Default.Close,
                contentDescription = "close",
                modifier = Modifier.constrainAs(closeRef) { start.linkTo(parent.start) }
                    .clickable {
                        // Dismissal is left entirely to the caller; nothing here changes state.
                        requestDismiss.invoke()
                    }
            )
        }

        with(scope) {
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    // Only the top edge is linked, so the title is the anchor for the field below
                    // it.
                    top.linkTo(parent.top)
                }
                    .wrapContentHeight()
                    .wrapContentWidth(Alignment.CenterHorizontally),
                fontSize = 17.sp,
                fontWeight = FontWeight.W600
            )
        }

        with(scope) {
            // remember has no keys, so originContent only seeds the first composition; a later
            // originContent does not reset the typed text.
            var content by remember { mutableStateOf(originContent) }
            Box(
                modifier = Modifier.constrainAs(contentRef) {
                    // The field sits directly under the title.
                    top.linkTo(titleRef.bottom)
                }
                    .height(41.dp)
                    .padding(8.dp)
                    .background(Color_F1F1F1),
                contentAlignment = Alignment.Center
            ) {
                // Every edit is stored unchanged; keyboardType only picks the soft keyboard, so
                // non-numeric text can still arrive and is handled by the enable check below.
                BasicTextField(
                    value = content,
                    onValueChange = { value ->
                        content = value
                    },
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
                    decorationBox = { innerTextField ->
                        if (content.isEmpty()) {
                            // The hint shows only while the text is empty and is drawn beneath the
                            // inner field.
                            Text(text = hint)
                        }
                        innerTextField()
                    }
                )
            }

            run {
                // Number input must also parse as a valid number before the action is enabled
                val enableAction: Boolean
                // For example, with a number keyboard, "" is disabled without calling NumberUtils
                // because && short-circuits, and "12" is enabled only if isValidNumber accepts it;
                // with any other keyboard, "abc" is enabled.
                if (keyboardType == KeyboardType.Number)
                    enableAction =
                        content.isNotEmpty() && NumberUtils.isValidNumber(content)
                else
                    enableAction = content.isNotEmpty()

                Box(
                    modifier = Modifier.constrainAs(bottomRef) {
                        // The button sits directly under the field.
                        top.linkTo(contentRef.bottom)
                    }
                        .height(41.dp)
                        .padding(8.dp)
                        .background(if (enableAction) colorScheme().tertiary else Color_9FB6D2)
                        .clickable(enableAction) {
                            // clickable(enableAction) ignores taps while disabled, so only text
                            // that passed the check reaches clickEvent.event.
                            clickEvent.event = content
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        bottomBtnText,
                        modifier = Modifier
                            .align(Alignment.Center),
                        color = colorScheme().primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600
                    )
                }

            }
        }

        // A new side effect object is made only when scope or channel changes; start and end are
        // not keys, so new state objects for them keep the old instance.
        val sideEffect = remember(scope, channel) { ConstraintContentSideEffect(scope, start, end, channel) }
        // Runs after every successful composition, not only the first.
        SideEffect(sideEffect)

    }

}
