/*
 * Builds the body of an input dialog inside a ConstraintLayout scope that the caller owns. The
 * body has a close icon at the top right, a centred title, a single-line text field and a confirm
 * button below it. The text is kept in local state seeded from originContent. The confirm button
 * is enabled only when that text passes a check based on keyboardType, and a click sends the
 * current text to clickEvent. The caller supplies contentTracker, constraintScope and
 * onHelpersChanged; Content resets the scope, creates fresh refs and then reports helper changes.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.utils.NumberUtils
import com.evdatro.business.event.ClickEvent
import com.evdatro.aero.ui.theme.Color_9FB6D2
import com.evdatro.aero.ui.theme.Color_F1F1F1

/**
 * 修改输入dialog布局
 */
class InputEditeDialogContent(
    private val contentTracker: MutableState<Any?>,
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val requestDismiss: () -> Unit,
    private val title: String,
    private val keyboardType: KeyboardType,
    private val clickEvent: ClickEvent,
    private val originContent: String,
    private val hint: String,
    private val bottomBtnText: String,

    ) {
    /**
     * Renders the dialog into constraintScope. It must be called from composable code running
     * within the ConstraintLayout that owns constraintScope, because the modifiers use that
     * scope's constrainAs.
     */
    @Composable
    fun Content() {
        // Writing the shared tracker on every composition lets any reader of contentTracker see
        // that this content ran again.
        contentTracker.value = Unit
        // The hash is taken before reset so the check at the end can detect whether helpers
        // changed during this pass.
        val helpersHashCode = constraintScope.helpersHashCode
        // Clears the refs and constraints from the previous pass, so createRefs below starts from
        // an empty scope each time.
        constraintScope.reset()
        with(constraintScope) {
            // The four refs come back in declaration order and are bound by position, so
            // reordering the names changes which view gets which constraints.
            val (titleRef, contentRef, cancelRef, confirmRef) = createRefs()
            //关闭图标
            Image(
                imageVector = Icons.Default.Close,
                contentDescription = "close",
                modifier = Modifier.constrainAs(
                    ref = cancelRef,
                    constrainBlock = remember {
                        {
                            // The close icon is placed 16dp below the parent top and 16dp in from
                            // the parent end.
                            top.linkTo(parent.top, 16.dp)
                            end.linkTo(parent.end, margin =  16.dp)
                        }
                    }
                ).clickable (
                    onClick = remember(requestDismiss) {
                        { requestDismiss() }
                    }
                )
            )

            //标题
            Text(
                text = title,
                modifier = Modifier
                    .constrainAs(
                        ref = titleRef,
                        constrainBlock = remember {
                            {
                                // The title sits 50dp below the parent top, which leaves room
                                // above it for the close icon row.
                                top.linkTo(parent.top, margin = 50.dp)
                                centerHorizontallyTo(parent)
                            }
                        }
                    )
                    .wrapContentHeight()
                    .wrapContentWidth(Alignment.CenterHorizontally),
                fontSize = 17.sp,
                fontWeight = FontWeight.W600
            )

            //输入框
            var textFieldValue by remember { mutableStateOf(originContent) }

            // The input box is chained to the title, so moving the title also moves the field and,
            // through it, the button.
            Box(
                modifier = Modifier
                    .constrainAs(
                        ref = contentRef,
                        constrainBlock = remember(titleRef) {
                            {
                                // The remember is keyed on titleRef, so the constraint block is
                                // rebuilt only when the title ref object changes.
                                top.linkTo(titleRef.bottom, margin = 30.dp)
                                centerHorizontallyTo(parent)
                            }
                        }
                    )
                    .height(41.dp)
                    .padding(horizontal = 8.dp)
                    .background(Color_F1F1F1),
                contentAlignment = Alignment.Center
            ) {
                // textFieldValue is remembered without a key, so it holds the first originContent.
                // A later originContent passed to the same composition is ignored, and every
                // keystroke replaces the state.
                BasicTextField(
                    value = textFieldValue,
                    onValueChange = remember {
                        { value: String ->
                            textFieldValue = value
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.CenterStart)
                        .padding(horizontal = 5.dp),
                    textStyle = TextStyle(
                        color = colorScheme().onPrimary,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                    singleLine = true,
                    cursorBrush = SolidColor(colorScheme().tertiary),
                    decorationBox = { innerTextField ->
                        // 内容为空时显示提示文字
                        if (textFieldValue.isEmpty()) {
                            // The hint is drawn only while the text is empty. innerTextField is
                            // drawn after it, so the cursor appears on top of the hint.
                            Text(text = hint, fontSize = 16.sp)
                        }
                        innerTextField()
                    }
                )
            }

            //按钮
            val clickEnable =
                if (keyboardType == KeyboardType.Number) {
                    // For number input, both checks must pass. An empty string is rejected before
                    // NumberUtils.isValidNumber is called.
                    if (textFieldValue.isNotEmpty() && NumberUtils.isValidNumber(textFieldValue)) {
                        true
                    } else {
                        false
                    }
                } else {
                    // For any other keyboard type, any non-empty text enables the button; for
                    // example, a single space counts.
                    if (textFieldValue.isNotEmpty()) true
                    else false
                }
            // The button background and its clickable state both follow clickEnable, so a disabled
            // button shows Color_9FB6D2 and ignores taps.
            Box(
                modifier = Modifier
                    .constrainAs(
                        ref = confirmRef,
                        constrainBlock = remember(contentRef) {
                            {
                                top.linkTo(contentRef.bottom, margin = 30.dp)
                                centerHorizontallyTo(parent)
                            }
                        }
                    )
                    .height(41.dp)
                    .padding(horizontal = 8.dp)
                    .background(if (clickEnable) colorScheme().tertiary else Color_9FB6D2)
                    .clickable(
                        enabled = clickEnable,
                        onClick = remember(clickEvent) {
                            {
                                // The lambda reads the delegated state at click time. It therefore
                                // sends the latest typed text, not the text present when the
                                // lambda was remembered.
                                clickEvent.onClick(textFieldValue)
                            }
                        }

                    )
                ,
                contentAlignment = Alignment.Center
            ) {
                // The label is centred in the 41dp-high box and uses the scheme's primary colour
                // against the tertiary or grey background.
                Text(
                    text = bottomBtnText,
                    modifier = Modifier.align(Alignment.Center),
                    color = colorScheme().primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600
                )
            }

        }
        // onHelpersChanged runs only if the hash moved during this pass. SideEffect defers the
        // call until after the composition is applied.
        if (constraintScope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }


}
