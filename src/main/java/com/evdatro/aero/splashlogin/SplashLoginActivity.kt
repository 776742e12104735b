/*
 * Hosts the splash, login, account creation and password screens in one activity, switching
 * between them by the integer state of the view model's login flow. On first composition the
 * launch intent's extras pick the starting step. The view model is then provided through a
 * composition local so every nested screen reads the same instance. States -2, 5 and 6 close this
 * activity, and open the home screen unconditionally for 5 and 6 but only for a logged-in user in
 * -2. Back presses go to the view model first, and callers launch the activity through the
 * companion's start function, which writes those extras and task flags.
 */
package com.evdatro.aero.splashlogin

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.LocaleLoginViewModel
import com.evdatro.aero.R
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.home.HomeActivity
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.user.UserManager

class SplashLoginActivity : BaseActivity() {
    override fun addStatusPadding(): Boolean = false
    /**
     * Created lazily on first access through ViewModelProvider, so it is scoped to this activity
     * and survives configuration changes; the launch effect, the composition local and onKeyDown
     * all use this one instance.
     */
    val viewModel: SplashLoginViewModel by lazy {
        ViewModelProvider(this)[SplashLoginViewModel::class.java]
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // Keyed on Unit, so it runs once when this composable enters the composition, not on each
        // recomposition. The log_out extra is checked before reset_pwd, so start(context, logOut =
        // true, resetPwd = true) opens the login view. With neither flag set, the splash step is
        // entered and login data is initialized.
        LaunchedEffect(Unit) {
            if (intent.getBooleanExtra("log_out", false)) {
                viewModel.enterLoginView()
            } else if (intent.getBooleanExtra("reset_pwd", false)) {
                viewModel.enterUpdatePasswordPage()
            } else {
                viewModel.enterFlash()
                viewModel.initLoginData()
            }
        }
        // Makes the view model reachable as LocaleLoginViewModel.current for ShowContent and the
        // screens it calls, without passing it as a parameter.
        CompositionLocalProvider(LocaleLoginViewModel provides viewModel) {
            ShowContent()
        }
    }


    @Composable
    private fun ShowContent() {
        // collectAsState recomposes this function whenever the flow emits, so changing the state
        // in the view model swaps the screen. A state value with no branch below renders nothing.
        val flow by LocaleLoginViewModel.current.loginFlow.collectAsState()
        when (flow.state) {
            0 -> {
                SplashView()
            }
            -2 -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorScheme().primaryContainer), contentAlignment = Alignment.TopStart
                ) {
                    val context = LocalContext.current
                    // finish() runs whether or not the user is logged in, so in state -2 a
                    // logged-out user leaves without reaching the home screen.
                    LaunchedEffect(Unit) {
                        if (UserManager.isLogin()){
                            HomeActivity.start(context)
                        }
                        finish()
                    }
                }
            }
            1 -> {
                LoginView(flow.loginState)
            }
            2 -> {
                CreateAccountView(flow.createState)
            }
            3 -> {
                UpdatePasswordView(flow.resetPwdState)
            }
            4 -> {
                SendEmailResetPasswordView(flow.resetPwdState)
            }
            5 -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorScheme().primaryContainer), contentAlignment = Alignment.TopStart
                ) {
                    val context = LocalContext.current
                    // Unlike state -2, this opens the home screen without checking the login
                    // status before finishing.
                    LaunchedEffect(Unit) {
                        HomeActivity.start(context)
                        finish()
                    }
                }
            }
            6 -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorScheme().primaryContainer), contentAlignment = Alignment.TopStart
                ) {
                    val context = LocalContext.current
                    // Same navigation as state 5: open the home screen, then close this activity.
                    LaunchedEffect(Unit) {
                        HomeActivity.start(context)
                        finish()
                    }
                }
            }
        }
    }

    @Composable
    @Preview
    fun SplashView() {

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

            Image(
                painter = painterResource(id = R.mipmap.ic_splash_bg),
                contentDescription = "Splash page",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // References used by constrainAs so the title can be anchored to the logo's bottom
                // edge.
                val (logo, title) = createRefs()
                Image(
                    painter = painterResource(id = R.drawable.ic_logo_wihte),
                    contentDescription = "Splash page",
                    modifier = Modifier
                        .constrainAs(logo) {
                            // Linking both start and end to the parent centers the logo
                            // horizontally, and the 340 dp top padding sets its vertical position.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(top = 340.dp),
                )
                Text(
                    text = "──   Revitalize your environment  ──",
                    modifier = Modifier
                        .constrainAs(title) {
                            // Anchoring to logo.bottom keeps the tagline directly under the logo,
                            // with 14 dp of padding between them.
                            top.linkTo(logo.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(top = 14.dp)
                        .wrapContentHeight()
                        .wrapContentHeight(),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key event is consumed only when the view model reports that it handled the back
            // press. Otherwise the default handling of the back key applies.
            if (viewModel.onBackKeyPressed()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {

        /**
         * Start up the SplashLoginActivity activity.
         *
         * @param context The context used to start the activity.
         * @param logOut Whether the user has logged out.
         * @param resetPwd Whether to open the password update page.
         */
        fun start(context: Context, logOut: Boolean, resetPwd: Boolean = false) {
            val intent = Intent(context, SplashLoginActivity::class.java)

            // The when picks only the first true branch, so logOut wins over resetPwd. Logging out
            // clears the existing task so that earlier screens are not left behind it on the back
            // stack.
            when {
                logOut -> intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                resetPwd -> intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Both extras are always written, and the launch effect reads them to choose the first
            // step.
            intent.putExtra("log_out", logOut)
            intent.putExtra("reset_pwd", resetPwd)

            context.startActivity(intent)
        }
    }
}
