/*
 * Renders an editor for an IPv4 address as four separate numeric fields. Each segment lives in its
 * own remembered state. Every edit goes through handleOctetChange, which cleans the text, stores
 * it, may move focus to the next field, and then calls notifyChange. notifyChange recomputes the
 * shared validity flag and reports either the joined address or an empty string to the caller. The
 * red border and the error text both require that flag to be false and at least one segment to
 * hold text.
 */
package com.evdatro.aero.ui.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.utils.String

/**
 * IP 地址编辑视图组件
 * 提供四个独立输入框，实现 IP 地址的分段输入和验证
 * 支持实时验证和格式化显示
 * 
 * @param title 标题文本
 * @param onValidIp IP 地址变化的回调，有效时返回完整的 IP 地址字符串，否则返回空字符串
 * @param onInputChange 输入状态的回调，通知外部是否已有输入内容
 */
@Composable
fun IpAddressEdite(
    title: String, 
    onValidIp: (String) -> Unit,
    onInputChange: ((Boolean) -> Unit)? = null
) {
    // IP 地址的四个部分
    val first = remember { mutableStateOf("") }
    // The four segment states are passed by reference to notifyChange, which reads all of them
    // after the edited one has been written.
    val second = remember { mutableStateOf("") }
    val third = remember { mutableStateOf("") }
    val fourth = remember { mutableStateOf("") }
    
    // IP 地址验证状态
    val ipValid = remember { mutableStateOf(true) }
    // 检查是否有输入内容，只有在有输入时才显示错误状态和边框
    val hasInput by remember(first.value, second.value, third.value, fourth.value) {
        // Keyed on all four values, so this is rebuilt whenever any segment changes. With every
        // segment empty it is false, which keeps the border transparent and hides the error even
        // though ipValid is false after everything is deleted.
        mutableStateOf(
            first.value.isNotEmpty() || second.value.isNotEmpty() || 
            third.value.isNotEmpty() || fourth.value.isNotEmpty()
        )
    }
    // 焦点请求器，用于控制输入框焦点
    val focusRequesters = remember { Array(4) { FocusRequester() } }

    // 只保留数字，最多 3 位且不超过 255；输满 3 位或输入点号时跳到下一段
    fun handleOctetChange(input: String, update: (String) -> Unit, next: FocusRequester?) {
        // Non-digits are dropped and only the first three digits are kept. For example, a pasted
        // "192.168" becomes "192" and "12a" becomes "12".
        var octet = input.filter { it.isDigit() }.take(3)
        // Out-of-range input is clamped, not rejected: typing "300" stores "255". The isNotEmpty
        // check keeps toInt from throwing on an emptied field.
        if (octet.isNotEmpty() && octet.toInt() > 255) {
            octet = "255"
        }
        // The segment is written before notifyChange runs, so validation sees the new value.
        update(octet)
        // Focus moves on when three digits are present, or when a dot was typed after at least one
        // digit. A dot in an empty segment does not move focus, and the fourth field passes null
        // so it never moves on.
        if ((octet.length == 3 || input.contains(".") && octet.isNotEmpty()) && next != null) {
            next.requestFocus()
        }
        // This runs on every edit, including deletions, so the caller receives an empty string as
        // soon as any segment is cleared.
        notifyChange(first, second, third, fourth, ipValid, onValidIp, onInputChange)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题文本
        EditTitle(title, false)
        
        // IP 地址输入区域
        Box(
            modifier = Modifier
                .padding(start = 30.dp, end = 30.dp, top = 6.dp)
                .height(48.dp)
                .border(
                    BorderStroke(
                        1.5.dp,
                        if (!ipValid.value && hasInput) Color.Red else Color.Transparent
                    ),
                    RoundedCornerShape(8.dp)
                )
                .background(colorScheme().primaryContainer, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 第一个 IP 段输入框
                IpOctetField(first.value, focusRequesters[0]) { v ->
                    handleOctetChange(v, { first.value = it }, focusRequesters[1])
                }
                IpDotText()
                // 第二个 IP 段输入框
                IpOctetField(second.value, focusRequesters[1]) { v ->
                    handleOctetChange(v, { second.value = it }, focusRequesters[2])
                }
                IpDotText()
                // 第三个 IP 段输入框
                IpOctetField(third.value, focusRequesters[2]) { v ->
                    handleOctetChange(v, { third.value = it }, focusRequesters[3])
                }
                IpDotText()
                // 第四个 IP 段输入框
                IpOctetField(fourth.value, focusRequesters[3]) { v ->
                    handleOctetChange(v, { fourth.value = it }, null)
                }
            }
        }
        // 错误提示信息，只有在有输入内容且格式错误时才显示
        if (!ipValid.value && hasInput) {
            // ipValid starts true and is only recomputed on edits, so this message cannot appear
            // before the first keystroke.
            Text(
                text = String(R.string.invalid_ip_address),
                color = Color.Red,
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 35.dp, top = 4.dp)
            )
        }
    }
}

/**
 * IP 地址段输入框组件
 * 处理单个 IP 段的输入和焦点管理
 * 
 * @param value 输入框显示的值
 * @param focusRequester 焦点请求器，用于控制输入框焦点
 * @param onValueChange 值变化回调
 */
@Composable
private fun IpOctetField(
    value: String,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit
) {
    // Focus is tracked locally so the placeholder can hide while this field is being edited.
    var isFocused = remember { mutableStateOf(false) }
    
    // The Number keyboard only suggests a keypad, so the onValueChange handler supplied by the
    // caller still has to filter out other characters.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .width(42.dp)
            .focusRequester(focusRequester)
            .onFocusChanged {
                isFocused.value = it.isFocused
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
            Box(contentAlignment = Alignment.Center) {
                // 当焦点获得时隐藏占位符
                if (value.isEmpty() && !isFocused.value) {
                    // The grey "0" is only a placeholder and never becomes the value, so an
                    // untouched segment still counts as empty during validation.
                    Text(
                        text = "0",
                        style = TextStyle(
                            color = Color.Gray,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
                // Drawn after the placeholder, so the typed text and cursor sit on top of it in
                // the same centered Box.
                innerTextField()
            }
        }
    )
}

/**
 * IP 地址分隔符组件
 * 显示 IP 地址各段之间的点号分隔符
 */
@Composable
private fun IpDotText() {
    // This separator is fixed and cannot be edited. The dots in the reported address come from the
    // string join in notifyChange, not from this text.
    Text(
        text = ".",
        color = colorScheme().onPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 2.dp)
    )
}

/**
 * 通用的 IP 验证和回调逻辑
 * 验证四个 IP 段的有效性并更新验证状态
 */
private fun notifyChange(
    first: MutableState<String>,
    second: MutableState<String>,
    third: MutableState<String>,
    fourth: MutableState<String>,
    ipValid: MutableState<Boolean>,
    onValidIp: (String) -> Unit,
    onInputChange: ((Boolean) -> Unit)?
) {
    // 验证 IP 地址各段是否有效（0-255）
    ipValid.value = listOf(first.value, second.value, third.value, fourth.value).all {
        // Because handleOctetChange already limits each segment to at most three digits no greater
        // than 255, this holds exactly when all four segments are non-empty. Leading zeros such as
        // "010" pass and are forwarded unchanged in the joined string.
        it.isNotEmpty() && it.toIntOrNull() != null && it.toInt() in 0..255
    }

    // 当 IP 地址有效时返回完整地址，否则返回空字符串
    onValidIp(
        if (ipValid.value) "${first.value}.${second.value}.${third.value}.${fourth.value}"
        else ""
    )
    
    // 通知外部是否有输入内容
    onInputChange?.invoke(
        first.value.isNotEmpty() || second.value.isNotEmpty() || 
        third.value.isNotEmpty() || fourth.value.isNotEmpty()
    )
}
