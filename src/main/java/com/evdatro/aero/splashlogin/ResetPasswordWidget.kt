/*
 * Renders two password screens from a ResetPwdState and the LocaleLoginViewModel read from
 * LocaleLoginViewModel.current. One screen takes an email and asks the view model to send a reset
 * mail; the other changes the password from an old and a new value. Both screens read the state
 * code the same way: code 2 shows a transparent loading overlay, and codes 3 and 4 show a short
 * toast with the state's message. User actions arrive as ClickEvent calls whose first value picks
 * the action and are passed to view model methods, and results come back only as a new
 * ResetPwdState from the caller. PasswordInputField is the shared masked field with a visibility
 * toggle, used three times by the second screen.
 */
package com.evdatro.aero.splashlogin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdatro.aero.R
import com.evdatro.aero.LocaleLoginViewModel
import com.evdatro.aero.splashlogin.uistate.ResetPwdState
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.aero.ui.widget.ConfirmButton
import com.evdatro.aero.ui.widget.EmailEdite
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.ToastUtil
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.LoadingScreen
import com.evdatro.business.widget.StatusBar
import com.evdatro.business.widget.blackP50

import kotlinx.coroutines.flow.debounce

// 重置密码 UI

@Composable
fun SendEmailResetPasswordView(resetPwdState: ResetPwdState) {
        // Keyed on the state object, so each new ResetPwdState instance re-reads its code; nothing
        // here writes the value, so it always mirrors resetPwdState.state.
        val stateCode by remember(resetPwdState) {
            mutableIntStateOf(resetPwdState.state)
        }
        when(stateCode) {
            2 -> {
                LoadingScreen(Color.Transparent)
            }
            4, 3 -> {
               // Keyed on the state object rather than the code, so two results in a row with the
               // same code each show their toast, while recompositions with the same object do not
               // repeat it.
               LaunchedEffect(resetPwdState) {
                   ToastUtil.showToastShort(resetPwdState.msg)
               }
            }
        }

        val vm = LocaleLoginViewModel.current

        // Created once with no keys, so the lambda keeps the vm read on the first composition. The
        // pair's first value picks the action: 0 carries the typed email as its second value, 3
        // asks for the send, and any other code is ignored.
        val onClickEvent = remember {
            ClickEvent { type ->
                when(type.first.toInt()) {
                    0 -> {  // 输入
                        val email = type.second as String
                        vm.setResetPwdEmail(email)
                    }
                    3 -> { // 发送/重发
                        vm.resetPassword()
                    }
                    else -> {
                    }
                }
            }

        }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().primaryContainer),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleView()
        Spacer(modifier = Modifier.height(15.dp))
        // EmailEdite reports text changes through the same handler, which is how the email reaches
        // setResetPwdEmail before the button sends.
        EmailEdite(event = onClickEvent)
        Spacer(modifier = Modifier.height(15.dp))
        // The event lambda always yields 3, so each press of this button lands in the send branch
        // of onClickEvent.
        CommonButton(
            event = { 3 },
            click = onClickEvent,
            style = 1,
            content = { String(R.string.send_email) }
        )
    }
}

// 密码输入框组件
@Composable
private fun PasswordInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    showPassword: Boolean,
    onTogglePassword: () -> Unit,
    hasError: Boolean
) {
    // The border stays transparent until hasError is set, so the field keeps the same size whether
    // or not it turns red.
    Box(
        modifier = Modifier.fillMaxWidth().height(43.dp).border(
                1.dp,
                color = if (hasError) Color.Red else Color.Transparent,
                shape = RoundedCornerShape(12.dp)
            )
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart

    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Masks the text unless showPassword is true; the caller owns both the text and the
            // visibility flag, so this field holds no state of its own.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                textStyle = TextStyle(
                    color = colorScheme().onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                decorationBox = { innerTextField ->
                    if (value.isEmpty()) {
                        // The label acts as a placeholder: it is drawn only while value is empty
                        // and sits beneath the inner field, so it disappears with the first
                        // character.
                        Text(
                            text = label,
                            color = Color.Gray,
                            fontSize = 16.sp
                        )
                    }
                    innerTextField()
                }
            )

            // 眼睛图标（右对齐）
            val interactionSource = remember { MutableInteractionSource() }
            // Tapping the icon only calls onTogglePassword, and indication is null so no ripple is
            // drawn; the drawable swaps when the caller flips the flag.
            Image(
                painter = painterResource(
                    id = if (showPassword) R.drawable.ic_show_origin else R.drawable.ic_show_point
                ),
                contentDescription = if (showPassword) "Hide password" else "Show password",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { onTogglePassword() }
            )
        }
    }
}

// 密码重置界面
@Composable
fun UpdatePasswordView(resetPwdState: ResetPwdState) {
    val state by remember(resetPwdState) {
        mutableIntStateOf(resetPwdState.state)
    }

    when(state) {
        2 -> { // 发送重置密码中
            LoadingScreen(Color.Transparent)
        }
        4, 3 -> { // 发送重置密码成功或失败
            LaunchedEffect(resetPwdState) {
                ToastUtil.showToastShort(resetPwdState.msg)
            }
        }
    }

    val vm = LocaleLoginViewModel.current

    // 状态管理
    val oldPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // Each visibility flag controls one field on its own, and all three start masked.
    val showOldPassword = remember { mutableStateOf(false) }
    val showNewPassword = remember { mutableStateOf(false) }
    val showConfirmPassword = remember { mutableStateOf(false) }
    // isOldPasswordError is recomputed on every edit of the old password, while isPasswordMismatch
    // is written only by the debounced collector below.
    val isOldPasswordError = remember { mutableStateOf(false) }
    val isPasswordMismatch = remember { mutableStateOf(false) }

    // 确认密码验证逻辑 - 在用户完成输入后触发
    LaunchedEffect(Unit) {
        // Each edit of either field emits a new pair, and debounce drops any pair that another
        // follows within 300 ms. Example: new is "abc" and the user types "ab" into confirm and
        // pauses; after 300 ms "ab" differs from "abc", so the mismatch flag turns true. An empty
        // confirm field never counts as a mismatch.
        snapshotFlow { confirmPassword.value to newPassword.value }
            .debounce(300) // 300ms 延迟，避免频繁触发
            .collect { (confirmText, newText) ->
                isPasswordMismatch.value = confirmText.isNotEmpty() && confirmText != newText
            }
    }

    // 当密码不一致时显示Toast
    LaunchedEffect(isPasswordMismatch.value) {
        // Keyed on the flag's value, so the toast fires only when the flag changes from false to
        // true; further mistyping while it stays true shows no new toast.
        if (isPasswordMismatch.value) {
            ToastUtil.showToastShort(String(R.string.password_not_match))
        }
    }

    // The secondary background matches the color passed to StatusBar, so the bar and the page
    // share one color.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().secondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 状态栏和标题栏
        StatusBar(colorScheme().secondary)
        TitleBar(
            ClickEvent {
                vm.onBackKeyPressed()
            },
            { String(R.string.password) },
            showDivider = false // 隐藏底部边框
        )

        Spacer(modifier = Modifier.height(20.dp))


        // 密码输入区域
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 输入旧密码
            PasswordInputField(
                oldPassword.value,
                {
                    oldPassword.value = it
                    // Empty input clears the error without asking the view model; for any other
                    // input, vm.isOldPasswordError decides on each keystroke.
                    isOldPasswordError.value = it.isNotEmpty() && vm.isOldPasswordError(oldPassword.value)
                },
                "Enter old password",
                showOldPassword.value,
                { showOldPassword.value = !showOldPassword.value },
                isOldPasswordError.value
            )

            Spacer(modifier = Modifier.height(16.dp))

            // 输入新密码
            PasswordInputField(
                newPassword.value,
                { newPassword.value = it },
                "Enter new password",
                showNewPassword.value,
                { showNewPassword.value = !showNewPassword.value },
                false
            )

            Spacer(modifier = Modifier.height(16.dp))

            // 确认新密码
                PasswordInputField(
                    confirmPassword.value,
                    { confirmPassword.value = it },
                    "Confirm new password",
                    showConfirmPassword.value,
                    { showConfirmPassword.value = !showConfirmPassword.value },
                    isPasswordMismatch.value
                )

            Spacer(modifier = Modifier.height(24.dp))

            // 通过邮箱设置新密码链接
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Forgot Password? ",
                    color = blackP50,
                    fontSize = 14.sp
                )
                Text(
                    text = "Set a new password through email",
                    color = colorScheme().tertiary,
                    fontSize = 14.sp,
                    modifier = Modifier.clickable {
                        // Asks the view model for the reset-by-email page; the passwords typed
                        // here are left as they are.
                        vm.enterResetPasswordPage()
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // 确认按钮
        val canConfirm = oldPassword.value.isNotEmpty() && !isOldPasswordError.value &&
                        newPassword.value.isNotEmpty() &&
                        confirmPassword.value.isNotEmpty() &&
                        newPassword.value == confirmPassword.value

        // canConfirm compares the fields directly instead of using the debounced flag, so the
        // value passed here follows each keystroke as 1 or 0. Example: old "x" with no error, new
        // "abc" and confirm "abc" give 1; changing confirm to "ab" gives 0 at once.
        ConfirmButton(
            { 3 },
            ClickEvent { type ->
                when(type.first.toInt()) {
                    3 -> { // 发送
                        // Reads the state values when the click happens, so it sends the text that
                        // is in the fields at that moment.
                        vm.resetPasswordByPwd(oldPassword.value, newPassword.value)
                    }
                    else -> {
                    }
                }
            },
            if (canConfirm) 1 else 0,
            { "Confirm" }
        )
    }
}
