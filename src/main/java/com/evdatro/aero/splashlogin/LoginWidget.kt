/*
 * Builds the login screen in Jetpack Compose. LoginView draws from a LoginState snapshot and adds
 * a loading overlay or a toast depending on its numeric state. It sends email, password and
 * login-button events through one ClickEvent handler to the view model from
 * LocaleLoginViewModel.current. TextRemind draws a sentence whose bold tail is tappable and opens
 * either account creation or password reset.
 */
package com.evdatro.aero.splashlogin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdatro.aero.R
import com.evdatro.aero.LocaleLoginViewModel
import com.evdatro.aero.splashlogin.uistate.LoginState
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ConfirmButton
import com.evdatro.aero.ui.widget.EmailEdite
import com.evdatro.aero.ui.widget.PasswordEdite
import com.evdatro.base.ToastUtil
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.LoadingScreen

@Composable
fun LoginView(uiState: LoginState) {
    // This holder is rebuilt only when uiState changes, so each new state from the caller replaces
    // it.
    val loginState = remember(uiState) { mutableStateOf(uiState) }
    // Password visibility starts hidden and survives recomposition, but it is not reset when
    // uiState changes.
    val eyeState = remember { mutableStateOf(false) }

    // State 2 draws a transparent loading overlay, and states 3 and 4 toast msg. Any other value
    // adds nothing, and the form below is drawn in every case.
    when (loginState.value.state) {

        2 -> {
            LoadingScreen(Color.Transparent)
        }

        3 -> {
            // Keying the effect on uiState makes the toast fire once per new state, not again on
            // each recomposition such as toggling the eye icon.
            LaunchedEffect(uiState) { ToastUtil.showToastShort(loginState.value.msg) }
        }

        4 -> {
            LaunchedEffect(uiState) { ToastUtil.showToastShort(loginState.value.msg) }
        }
    }

    AppLogger.d("LoginWidget", "LoginView")

    val viewModel = LocaleLoginViewModel.current

    // Input events: 0 = email, 1 = password, 3 = login
    val inputEvevt =
        remember {
            // The handler is remembered without keys, so it keeps the view model read in the first
            // composition. Key 2 and unknown keys are ignored, and keys 0 and 1 need a String
            // payload.
            ClickEvent { event ->
                when (event.first) {
                    0 -> viewModel.setEmail(event.second as String)
                    1 -> viewModel.setEnterPassword(event.second as String)
                    3 -> viewModel.login()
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
        Image(
            painter = painterResource(R.drawable.ic_logo_blue),
            contentDescription = "Blue Logo",
            modifier = Modifier.width(145.dp)
        )
        // The field shows the email from the state, not the typed text. Typed input reaches the
        // screen again only when the view model produces a new uiState.
        EmailEdite(
            text = loginState.value.email,
            event = inputEvevt
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The eye toggle only flips local state and never reaches the view model.
        PasswordEdite(
            text = loginState.value.password,
            showPassword = eyeState.value,
            event = inputEvevt,
            onVisibilityToggle = { eyeState.value = !eyeState.value }
        )
        Spacer(modifier = Modifier.height(15.dp))
        // The button emits event key 3, which triggers login
        ConfirmButton(
            { 3 },
            inputEvevt,
            uiState.state,
            { String(R.string.login) }
        )
        Spacer(modifier = Modifier.height(15.dp))
        // With isCreate true a tap calls createAccount; with false it opens the update-password
        // page.
        TextRemind(
            firstPart = stringResource(R.string.do_not_have_an_account),
            clickPart = stringResource(R.string.sign_up),
            isCreate = true
        )
        Spacer(modifier = Modifier.height(5.dp))
        TextRemind(
            firstPart = stringResource(R.string.forgot_your_password),
            clickPart = stringResource(R.string.reset_password),
            isCreate = false
        )
    }
}

@Composable
fun TextRemind(firstPart: String, clickPart: String, isCreate: Boolean) {
    AppLogger.d("LoginWidget", "TextRemind ece")

    val viewModel = LocaleLoginViewModel.current

    // The plain first part is followed by clickPart in bold tertiary color, inside a "clickable"
    // annotation whose value is clickPart itself. If firstPart has 23 characters and clickPart has
    // 7, only offsets 23 to 29 carry the annotation.
    val annotatedText = buildAnnotatedString {
        append(firstPart)
        pushStringAnnotation(tag = "clickable", annotation = clickPart)
        withStyle(
            SpanStyle(
                color = colorScheme().tertiary,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.None
            )
        ) {
            append(clickPart)
        }
        pop()
    }

    ClickableText(
        text = annotatedText,
        style = TextStyle(
            color = Color.Black.copy(alpha = 0.5f),
            fontSize = 14.sp
        ),
        onClick = { offset ->
            val range = annotatedText.getStringAnnotations("clickable", offset, offset).firstOrNull()
            if (range != null && range.item == clickPart) {
                if (isCreate) {
                    viewModel.createAccount()
                } else {
                    viewModel.enterUpdatePasswordPage()
                }
            }
        }
    )
}
