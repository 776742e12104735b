/*
 * Builds the account-creation screen: a title, an email field, two password fields and a sign-up
 * button on a centred column. All inputs report through one remembered ClickEvent listener whose
 * integer key picks the view-model setter to call, and key 3 starts account creation. The numeric
 * status in the incoming CreateState selects a loading overlay (2) or a toast of its message (3 or
 * 4), and is also passed to the button as its style.
 */
package com.evdatro.aero.splashlogin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdatro.aero.R
import com.evdatro.aero.LocaleLoginViewModel
import com.evdatro.aero.splashlogin.uistate.CreateState
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ConfirmButton
import com.evdatro.aero.ui.widget.EmailEdite
import com.evdatro.aero.ui.widget.PasswordEdite
import com.evdatro.base.ToastUtil
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.LoadingScreen

@Composable
fun CreateAccountView(state: CreateState) {
    val model = LocaleLoginViewModel.current
    // Keyed on the state object, so each new CreateState re-reads its status, while recompositions
    // with the same object keep the value.
    val stateInt by remember(state) {
        mutableIntStateOf(state.state)
    }
    // The two visibility flags are not keyed on state, so each password field keeps its shown or
    // hidden setting across status changes.
    var passwordShown by remember { mutableStateOf(false) }
    var passwordShown2 by remember { mutableStateOf(false) }
    val paddingDP = 15f
    // Statuses 0 and 1 add nothing here; any other value also falls through silently.
    when (stateInt) {
        2 -> {
            LoadingScreen(Color.Transparent)
        }

        3, 4 -> {
            // Keying on state and status makes the toast fire once per new state rather than on
            // every recomposition.
            LaunchedEffect(state, stateInt) {
                ToastUtil.showToastShort(state.msg)
            }
        }

        0, 1 -> {}
    }

    // Event keys: 0 email, 1 new password, 2 confirm password, 3 create account
    val listener = remember {
        // Remembered without keys, so the same listener and the model it captured serve every
        // recomposition.
        ClickEvent {
            // Keys 0 to 2 cast the payload to a string before storing it; unmatched keys are
            // ignored.
            when (it.first) {

                0 -> {
                    model.setCreateEmail(it.second as String)
                }

                1 -> {
                    model.setNewPassword(it.second as String)
                }

                2 -> {
                    model.setConfirmPassword(it.second as String)
                }

                3 -> {
                    model.doCreate()
                }
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                colorScheme().primaryContainer
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleView()
        Spacer(modifier = Modifier.height(20.dp))
        EmailEdite(event = listener)
        Spacer(modifier = Modifier.height(paddingDP.dp))
        // No index is given, so this field's key comes from the widget's default; the listener
        // treats key 1 as the new password.
        PasswordEdite(
            showPassword = passwordShown, event = listener, onVisibilityToggle = {
                passwordShown = !passwordShown
            }
        )
        Spacer(modifier = Modifier.height(paddingDP.dp))
        // Index 2 routes this field's text to setConfirmPassword.
        PasswordEdite(
            title = stringResource(R.string.confirm_password),
            hint = String(R.string.enter_password_again),
            showPassword = passwordShown2,
            index = 2,
            event = listener,
            onVisibilityToggle = {
                passwordShown2 = !passwordShown2
            }
        )
        Spacer(modifier = Modifier.height(paddingDP.dp))
        // The event lambda supplies key 3, so a click reaches doCreate through the shared
        // listener.
        ConfirmButton(
            event = { 3 },
            click = listener,
            style = stateInt,
            content = { String(R.string.sign_up) }
        )
        Spacer(modifier = Modifier.height(25.dp))
    }
}

/**
 * Emits a bold heading and a centred subtitle with 35 dp side padding; it adds no layout of its
 * own, so the caller's column stacks and centres them.
 */
@Composable
fun TitleView() {

    Text(
        text = stringResource(R.string.create_a_new_account),
        color = Color.Black,
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold
    )
    Text(
        text = stringResource(R.string.create_an_account),
        modifier = Modifier.padding(
            start = 35.dp, top = 6.dp, end = 35.dp
        ),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}
