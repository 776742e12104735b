/*
 * Compose input widgets that share one layout: an optional title from EditTitle, then a 48 dp
 * rounded box built with backgroundRounded that holds a single-line BasicTextField. Each field
 * keeps its own text state, seeded from the `text` argument, and draws a grey hint over the inner
 * field while that state is empty. Edits go back to the caller through `event.excClick` as a pair
 * of the field's `index` and the text. Where a `flag` parameter exists, 0 turns the border red and
 * any other value leaves it transparent. EmailEdite validates in a coroutine and reports only some
 * edits, and CommonSelectEditeWithError reuses CommonEditeWithError as a tap-only selector.
 */
package com.evdatro.aero.ui.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.utils.String
import com.evdatro.base.utils.validateEmail
import com.evdatro.business.event.ClickEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The modifier with a rounded background of the given corner radius (dp).
 */
fun backgroundRounded(bounded: Float, color: Color, modifier: Modifier) =
    modifier.background(color, shape = RoundedCornerShape(bounded.dp))

/**
 * Renders a field label as the title, one space, then an asterisk in the theme's tertiary colour
 * when `required` is true. For example, "Name" with required true shows "Name *", and with
 * required false it shows "Name " with the trailing space still appended.
 */
@Composable
fun EditTitle(
    title: String,
    required: Boolean = true
) {
    val annotatedString = buildAnnotatedString {
        append(title)
        append(" ")
        if (required) {
            // Only the asterisk gets the span colour; the title and space take the Text's
            // onPrimary colour set below.
            withStyle(
                style = SpanStyle(
                    color = colorScheme().tertiary,
                )
            ) {
                append("*")
            }
        }
    }
    // The 35 dp start padding lines the label up with the 35 dp boxes of EmailEdite and
    // PasswordEdite, while the flag-bordered fields use 30 dp.
    Text(
        modifier = Modifier.padding(start = 35.dp, top = 12.dp),
        text = annotatedString,
        color = colorScheme().onPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * General text field with an error border and an optional dropdown icon. When `enabled` is true,
 * each edit is reported as (index, newText). When it is false, the field takes no input and a tap
 * on the box reports (index, "") instead. The `modifier` argument applies to the outer column
 * only, not to the input box.
 */
@Composable
fun CommonEditeWithError(
    text: String = "",
    title: String = "",
    hint: String = String(R.string.enter),
    index: Int = 1,
    event: ClickEvent,
    flag: Int,
    showDropdown: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    showTitle: Boolean = true,
    required: Boolean = false,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showTitle) {
            EditTitle(title, required)
        }
        // The border is added to the chain before backgroundRounded appends the rounded
        // background, and both use an 8 dp corner so their outlines match.
        Box(
            modifier = backgroundRounded(
                bounded = 8f,
                color = colorScheme().primaryContainer,
                modifier = Modifier
                    .padding(start = 30.dp, top = 6.dp, end = 30.dp)
                    .height(48.dp)
                    .border(
                        border = BorderStroke(1.5.dp, if (flag != 0) Color.Transparent else Color.Red),
                        shape = RoundedCornerShape(8.dp)
                    )
            )
                .clickable {
                    // Box taps matter only in the disabled case, which is how the select variant
                    // learns it was tapped. With an empty text the caller can tell a tap from an
                    // edit.
                    if (!enabled) {
                        event.excClick.invoke(Pair(index, ""))
                    }
                },
            contentAlignment = Alignment.Center,
        ) {

            // Keyed on `text`, so whenever the caller passes a different string the local state is
            // rebuilt from it and any local edits are dropped. For example, if the parent passes
            // "B" while the field shows "A1", the field shows "B". The other fields in this file
            // remember without a key and ignore later changes to `text`.
            var value by remember(text) { mutableStateOf(text) }
            BasicTextField(
                enabled = enabled,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 5.dp, end = 5.dp)
                    .align(Alignment.CenterStart),
                value = value,
                onValueChange = {
                    value = it
                    if (enabled) {
                        // The guard keeps a disabled field from reporting edits, so its callback
                        // only carries taps.
                        event.excClick.invoke(Pair(index, it))
                    }
                },
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.padding(start = 5.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The hint is drawn under the inner field, which is still composed while
                        // empty so the cursor stays visible.
                        if (value.isEmpty()) Text(
                            text = hint,
                            style = TextStyle(
                                Color.Gray, fontSize = 16.sp
                            )
                        )
                        // innerTextField must be called exactly once inside the decoration box, or
                        // the field has nothing to type into.
                        innerTextField()
                    }
                },
                textStyle = TextStyle(
                    color = colorScheme().onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                keyboardOptions = keyboardOptions,
                singleLine = true,
                cursorBrush = SolidColor(colorScheme().tertiary),
            )
            // The 40 dp icon with 10 dp padding draws a 20 dp image at the end of the box. Its
            // click reports (index, "") whether or not the field is enabled.
            if(showDropdown){
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(40.dp)
                        .padding(10.dp)
                        .clickable { event.excClick.invoke(Pair(index, "")) },
                    painter = painterResource(R.drawable.ic_more_down),
                    contentDescription = ""
                )
            }
        }
    }
}

/**
 * Reports only valid addresses, under key 0.
 */
@Composable
fun EmailEdite(
    text: String = "",
    title: String = String(R.string.email),
    hint: String = String(R.string.enter_email),
    color: Color = colorScheme().primary,
    event: ClickEvent,
    modifier: Modifier = Modifier
) {
    // Unlike the other fields, the box background colour comes from the `color` parameter, which
    // defaults to the theme's primary.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EditTitle(title, false)
        Box(
            modifier = backgroundRounded(
                bounded = 8f,
                color = color,
                modifier = Modifier
                    .padding(start = 35.dp, top = 6.dp, end = 35.dp)
                    .height(48.dp)
            ),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Unkeyed remember, so `text` seeds the field only on first composition.
            var value by remember { mutableStateOf(text) }
            val isEmailValid = remember { mutableStateOf(true) }

            // The scope is tied to this composition, so a pending validation job is cancelled when
            // the field leaves the screen.
            val coroutineScope = rememberCoroutineScope()

            // 跟踪当前的校验任务
            val searchJob = remember { mutableStateOf<Job?>(null) }

            // Each edit first resets validity to true so the text is not shown red while a check
            // is pending. It then cancels the previous job and starts a new one, so only the most
            // recent check can update validity or report.
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterStart)
                    .padding(start = 8.dp, end = 8.dp),
                value = value,
                onValueChange = { newValue ->
                    value = newValue
                    isEmailValid.value = true

                    // 取消之前的校验任务
                    searchJob.value?.cancel()

                    // 启动新的校验任务
                    searchJob.value = coroutineScope.launch {
                        val element = value.trim()
                        if (element.validateEmail()) {
                            isEmailValid.value = true
                            // Only trimmed, valid addresses are sent, under key 0; invalid text
                            // sends nothing, so the last value the caller received stays the last
                            // valid one.
                            event.excClick.invoke(0 to element)
                        } else {
                            // An invalid result turns both the text colour and the cursor brush
                            // red through the isEmailValid checks in textStyle and cursorBrush
                            // below.
                            isEmailValid.value = false
                        }
                    }
                },
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Same hint overlay as the other fields, but without the extra 5 dp start
                        // padding, because the field itself already has 8 dp.
                        if (value.isEmpty()) Text(
                            text = hint,
                            style = TextStyle(
                                Color.Gray, fontSize = 16.sp
                            )
                        )
                        innerTextField()
                    }
                }, textStyle = TextStyle(
                    color = if (isEmailValid.value) colorScheme().onPrimary else Color.Red,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                singleLine = true,
                cursorBrush = if (isEmailValid.value) SolidColor(colorScheme().tertiary) else SolidColor(
                    Color.Red
                )
            )
        }
    }
}

/**
 * Password field whose visibility is owned by the caller. `showPassword` selects masking and the
 * icon, and a tap on the icon only calls onVisibilityToggle. The caller must flip `showPassword`
 * for anything to change. Every edit is reported as (index, text).
 */
@Composable
fun PasswordEdite(
    text: String = "",
    title: String = String(R.string.login_password),
    hint: String = String(R.string.enter_password),
    index: Int = 1,
    event: ClickEvent,
    showPassword: Boolean,
    onVisibilityToggle: () -> Unit // 传递回调函数
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EditTitle(title, false)
        // A Row rather than a Box, so the text field and the eye icon sit side by side instead of
        // overlapping.
        Row(
            modifier = backgroundRounded(
                bounded = 8f,
                color = colorScheme().primary,
                modifier = Modifier
                    .padding(start = 35.dp, top = 6.dp, end = 35.dp)
                    .height(48.dp)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Unkeyed remember: later changes to `text` from the caller are not shown once the
            // field exists.
            var value by remember { mutableStateOf(text) }

            // 根据 showPassword 状态动态控制密码是否以明文显示
            val visualTransformation =
                if (showPassword) VisualTransformation.None else PasswordVisualTransformation()

            // 控制键盘类型为密码输入
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)

            // weight(1f) gives the field all the width left after the icon's 24 dp plus its 20 dp
            // of horizontal padding. fillMaxSize then fills that slot and the 48 dp height.
            BasicTextField(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .padding(start = 8.dp, end = 8.dp),
                value = value,
                onValueChange = {
                    value = it
                    event.excClick.invoke(Pair(index, it))
                },
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.CenterStart
                    ) {
                        if (value.isEmpty()) Text(
                            text = hint,
                            style = TextStyle(
                                Color.Gray, fontSize = 16.sp
                            )
                        )
                        innerTextField()
                    }
                },
                textStyle = TextStyle(
                    color = colorScheme().onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                keyboardOptions = keyboardOptions,
                singleLine = true,
                visualTransformation = visualTransformation, // 动态控制显示或隐藏密码
                cursorBrush = SolidColor(colorScheme().tertiary)
            )

            // 显示/隐藏密码按钮
            Image(
                painter = painterResource(
                    if (showPassword) R.drawable.ic_show_origin else R.drawable.ic_show_point
                ),
                contentDescription = if (showPassword) "Hide password" else "Show password",
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .size(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null, // 禁用水波纹效果
                        onClick = { onVisibilityToggle() // 通过回调函数切换密码显示状态
                        }
                    )
            )
        }
    }
}

/**
 * Text field with an error state. A `flag` of 0 gives a red border and also adds an error image
 * under the box. The field uses the theme's secondary colour as its background and reports every
 * edit as (index, text).
 */
@Composable
fun PasswordEditeWithErrorMsg(
    text: String = "",
    title: String = String(R.string.login_password),
    hint: String = String(R.string.enter_password),
    index: Int = 1,
    event: ClickEvent,
    flag: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label has no asterisk because `required` is passed as false.
        EditTitle(title, false)
        Box(
            modifier = backgroundRounded(
                bounded = 8f,
                color = colorScheme().secondary,
                modifier = Modifier
                    .padding(start = 30.dp, top = 6.dp, end = 30.dp)
                    .height(48.dp)
                    .border(
                        border = BorderStroke(1.5.dp, if (flag != 0) Color.Transparent else Color.Red),
                        shape = RoundedCornerShape(8.dp)
                    )
            ),
            contentAlignment = Alignment.Center,
        ) {

            // The state is remembered without a key, so a new `text` from the caller does not
            // replace what the user typed.
            var value by remember { mutableStateOf(text) }
            BasicTextField(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 5.dp, end = 5.dp)
                    .align(Alignment.CenterStart),
                value = value,
                onValueChange = {
                    value = it
                    event.excClick.invoke(Pair(index, it))
                },
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.padding(start = 5.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        if (value.isEmpty()) Text(
                            text = hint,
                            style = TextStyle(
                                Color.Gray, fontSize = 16.sp
                            )
                        )
                        innerTextField()
                    }
                },
                textStyle = TextStyle(
                    color = colorScheme().onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                singleLine = true,
                cursorBrush = SolidColor(colorScheme().tertiary),
            )
        }
        // Shown under the box only while `flag` is 0, the same condition that turns the border
        // red, so both error signals appear and clear together.
        if(flag == 0){
            Image(
                modifier = Modifier
                    .padding(start = 30.dp, top = 10.dp),
                painter = painterResource(R.drawable.ic_password_incorrect),
                contentDescription = ""
            )
        }
    }
}

/**
 * Same box, border rule and reporting as the enabled form of CommonEditeWithError, but with no
 * title, no dropdown and no enabled switch. The hint defaults to the password prompt text.
 */
@Composable
fun CommonEditeWithoutTitle(
    text: String = "",
    hint: String = String(R.string.enter_password),
    index: Int = 1,
    event: ClickEvent,
    flag: Int
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A `flag` of 0 makes the 1.5 dp border red. Any other value, including negative ones,
        // leaves it transparent.
        Box(
            modifier = backgroundRounded(
                bounded = 8f,
                color = colorScheme().primaryContainer,
                modifier = Modifier
                    .padding(start = 30.dp, top = 6.dp, end = 30.dp)
                    .height(48.dp)
                    .border(
                        border = BorderStroke(1.5.dp, if (flag != 0) Color.Transparent else Color.Red),
                        shape = RoundedCornerShape(8.dp)
                    )
            ),
            contentAlignment = Alignment.Center,
        ) {

            // Unkeyed remember: only the first `text` value seeds the field.
            var value by remember { mutableStateOf(text) }
            // Every edit is reported as (index, value); the box has no click handler.
            BasicTextField(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 5.dp, end = 5.dp)
                    .align(Alignment.CenterStart),
                value = value,
                onValueChange = {
                    value = it
                    event.excClick.invoke(Pair(index, it))
                },
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.padding(start = 5.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The hint is drawn under the inner field, which is still composed so the
                        // cursor shows while the field is empty.
                        if (value.isEmpty()) Text(
                            text = hint,
                            style = TextStyle(
                                Color.Gray, fontSize = 16.sp
                            )
                        )
                        innerTextField()
                    }
                },
                textStyle = TextStyle(
                    color = colorScheme().onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                singleLine = true,
                cursorBrush = SolidColor(colorScheme().tertiary),
            )
        }
    }
}

/**
 * 选择框：不支持输入，显示下拉图标，点击时通过 excClick 回调
 */
@Composable
fun CommonSelectEditeWithError(
    text: String = "",
    title: String = "",
    hint: String = String(R.string.enter),
    index: Int = 1,
    event: ClickEvent,
    flag: Int,
    showTitle: Boolean = true,
    required: Boolean = false,

) {
    // Passing enabled = false blocks typing and routes taps on both the box and the icon to
    // excClick as (index, ""). Because CommonEditeWithError remembers its text keyed on `text`, a
    // new selection passed back by the caller replaces what is shown. `modifier` and
    // `keyboardOptions` are left at their defaults.
    CommonEditeWithError(
        text = text,
        title = title,
        hint = hint,
        index = index,
        event = event,
        flag = flag,
        showDropdown = true,
        enabled = false,
        showTitle = showTitle,
        required = required,
    )
}
