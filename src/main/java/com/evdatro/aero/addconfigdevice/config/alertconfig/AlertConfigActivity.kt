/*
 * Hosts the alert-configuration screen for one device. start packs a DeviceInfo into the intent,
 * and ProvideViewModelAndShowContent reads it back into the view model and exposes that view model
 * through LocalAlertConfigViewModel before composing ShowContent. ShowContent collects
 * configDeviceState and uses its page number to choose which of four pages to animate in, setting
 * the title and title bar colour to match. Back presses from the title bar click code 8 and from
 * the hardware key both go to viewModel.onBackKeyPressed, and a negative page finishes the
 * activity.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.LocalAlertConfigViewModel
import com.evdatro.aero.R
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ShowAnima
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.ToastUtil
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.log.L
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.LoadingScreen

class AlertConfigActivity : BaseActivity() {

    /**
     * lazy defers the ViewModelProvider lookup until first use, when the activity already exists;
     * the provider hands back the same instance across configuration changes.
     */
    private val viewModel: AlertConfigViewModel by lazy {
        ViewModelProvider(this).get(AlertConfigViewModel::class.java)
    }

    @Composable
    private fun ShowContent() {
        // remember keeps one ClickEvent across recompositions, so the handler is built only once.
        val event = remember { ClickEvent(excClick(this)) }
        val configDeviceState = viewModel.configDeviceState.collectAsState()
        var title by remember { mutableStateOf(String(R.string.alert)) }
        val page by remember { derivedStateOf { configDeviceState.value.page } }
        L.d("AlertConfigActivity", "page: $page")

        // -100: nothing to show yet; any other negative page closes the screen
        if (page == -100) {
            return
        } else if (page < 0) {
            finish()
            return
        }

        // A state value of 2 shows LoadingScreen alongside whatever page content follows.
        if (configDeviceState.value.state == 2)
            LoadingScreen()

        // Shown once for each new state that asks for it, not again on every recomposition.
        if (configDeviceState.value.toast.show) {
            // Keyed on the whole state value, so the toast runs again only when a different state
            // value arrives, not on every recomposition.
            LaunchedEffect(configDeviceState.value) {
                ToastUtil.showToast(
                    configDeviceState.value.toast.content
                )
            }
        }

        // Starts transparent and is then overwritten by the page checks below on each
        // recomposition.
        var titleBarColor by remember { mutableStateOf<Color>(Color.Transparent) }

        // Page 2 sets neither value, so title and colour keep whatever the previous page left.
        // Page 3 clears both for the success view.
        if (page == 0) {
            titleBarColor = colorScheme().primary
            title = String(R.string.alert)
        } else if (page == 1) {
            titleBarColor = colorScheme().primary
            title = String(R.string.create_new_alert)
        } else if (page == 3) {
            titleBarColor = Color.Transparent
            title = ""
        }

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                    .background(titleBarColor)
            )
            TitleBar(
                clickEvent = event,
                titleContent = { title },
                backgroundColor = { titleBarColor }
            )


            // weight(1f) gives the page area the height left over after the status bar spacer and
            // the title bar.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Each page has its own ShowAnima and key, so switching pages animates one out and
                // another in without sharing composition state.
                ShowAnima(show = { page == 0 }) {
                    key(0) {
                        HomePage(configDeviceState)
                    }
                }
                ShowAnima(show = { page == 1 }) {
                    key(1) {
                        CreateAlertView()
                    }
                }
                ShowAnima(show = { page == 2 }) {
                    key(2) {
                        EditBaseInfo(configDeviceState)
                    }
                }
                ShowAnima(show = { page == 3 }) {
                    key(3) {
                        CreateSuccessView(configDeviceState)
                    }
                }
            }
        }
    }
    /**
     * Only click code 8 is handled, and any other code is ignored. The activity is passed in so
     * the lambda can reach its view model.
     */
    private fun excClick(activity: AlertConfigActivity): (Pair<Int, Any?>) -> Unit = {
        when(it.first) {
            8 -> {
                activity.viewModel.onBackKeyPressed()
            }
        }
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // Runs whenever this composable recomposes. API 33 and later use the typed
        // getParcelableExtra, and older versions use the untyped overload.
        viewModel.setDeviceData(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("device_Info", DeviceInfo::class.java)
            } else {
                intent.getParcelableExtra("device_Info")
            }
        )

        CompositionLocalProvider(LocalAlertConfigViewModel provides viewModel) {
            ShowContent()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when(keyCode) {
            // If onBackKeyPressed returns true, the key is consumed. Otherwise it falls through to
            // the default back handling.
            KeyEvent.KEYCODE_BACK -> viewModel.onBackKeyPressed() || super.onKeyDown(keyCode, event)
            else -> super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        fun start(context: Context, deviceInfo: DeviceInfo) {
            val intent = Intent(context, AlertConfigActivity::class.java)
            // NEW_TASK lets callers start this screen from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("device_Info", deviceInfo)
            context.startActivity(intent)
        }
    }
}
