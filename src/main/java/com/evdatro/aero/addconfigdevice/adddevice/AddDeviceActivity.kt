/*
 * Runs an add-device flow whose visible step comes from the view model's addDeviceState flow.
 * ShowContent collects that state and shows the step for each page value (0, 1, 21, 2, 3 or 4)
 * through ShowAnima, then draws a loading overlay when state is 12 or 2. State 3 opens the device
 * page and finishes, and page -1 just finishes. The back key goes to the view model first, and
 * ProvideViewModelAndShowContent hands the same view model to every step through
 * LocalAddDeviceViewModel.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.LocalAddDeviceViewModel
import com.evdatro.aero.R
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.aero.ui.widget.ShowAnima
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.String
import com.evdatro.business.device.AeroNode
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.LoadingPart
import com.evdatro.business.widget.LoadingScreen
import com.evdatro.business.widget.StatusBar

class AddDeviceActivity : BaseActivity() {

    /**
     * The key is consumed only when it is the back key and the view model reports that it handled
     * it; any other key, or a back press it declines, falls through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && viewModel.onBackKeyPressed()) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Created on first use and scoped to this activity by ViewModelProvider(this), so onKeyDown
     * and the composables share one instance that outlives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(AddDeviceViewModel::class.java) }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // ShowContent and its steps read LocalAddDeviceViewModel.current, so they must be composed
        // inside this provider.
        CompositionLocalProvider(LocalAddDeviceViewModel provides viewModel) {
            ShowContent()
        }
    }

    @Composable
    private fun ShowContent() {
        // Each new emission recomposes ShowContent, so the state and page checks below run again
        // for every update.
        val addState by LocalAddDeviceViewModel.current.addDeviceState.collectAsState()
        AppLogger.d("AddDevice_Active", "state = ${addState.page}")
        // Device added: open its page and close this one
        if (addState.state == 3) {
            // With no deviceData, the id argument is the text "null" from calling toString on a
            // null, and the mac is empty.
            viewModel.jumpToDeviceActivity(
                addState.deviceData?.id.toString(),
                addState.deviceData?.mac ?: ""
            )
            // finish() returns Unit, so this return also stops composing the rest of the screen.
            return finish()
        }

        // Page -1 closes the flow without opening another screen.
        if (addState.page == -1) {
            return finish()
        }
        StatusBar(colorScheme().primary)

        // Each step gets a visibility predicate, and key(n) gives it its own composition identity,
        // so remembered state in one step is never reused by another.
        ShowAnima({ addState.page == 0 }) {
            key(0) {
                FirstStepSelectDevice(
                    LocalAddDeviceViewModel.current,
                    { String(R.string.select_your_device) },
                    !addStatusPadding()
                )
            }
        }

        ShowAnima({ addState.page == 1 }) {
            key(1) {
                AddMethodPage(addState.device)
            }
        }

        ShowAnima({ addState.page == 21 }) {
            key(21) {
                AddDeviceByMacView(addState.device)
            }
        }

        ShowAnima({ addState.page == 2 }) {
            key(2) {
                // The second step receives the activity itself rather than the view model.
                SecondStep(this, !addStatusPadding())
            }
        }

        ShowAnima({ addState.page == 3 }) {
            key(3) {
                ThirdStepScanDevice(addState, LocalAddDeviceViewModel.current, !addStatusPadding())
            }
        }

        ShowAnima({
            addState.page == 4
        }) {
            key(4) {
                ThirdStepScanWifi(!addStatusPadding())
            }
        }
        // The overlays are composed after the steps, so they draw on top of them: state 12 gives
        // LoadingPart, state 2 gives LoadingScreen, and any other state gives no overlay.
        if (addState.state == 12) {
            LoadingPart(backgroundColor = Color.Transparent)
        } else if (addState.state == 2) {
            LoadingScreen(Color.Transparent)
        }
    }

    @Preview
    @Composable
    private fun AddMethodPage(node: AeroNode? = AeroNode.A101N) {
        val viewModel = LocalAddDeviceViewModel.current
        // Event ids: 6 connect via Wi-Fi, 7 add by MAC, 8 back
        val backEvent = remember {
            ClickEvent { event ->
                when (event.first) {
                    6 -> viewModel.enterConnectWifiPage()
                    7 -> viewModel.enterAddByMacPage()
                    8 -> viewModel.onBackKeyPressed()
                }
            }
        }
        // Spacing scales with screen height: on an 800dp screen the top padding is 48dp, the gap
        // under the image is 48dp, the gap before the first button is 20dp and the gap between the
        // buttons is 14.4dp.
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxSize().padding(top = screenHeight * 0.06f),
        ) {
            TitleBar(backEvent)
            Spacer(modifier = Modifier.height(100.dp))
            Image(
                painter = painterResource(id = node!!.deviceIcon),
                modifier = Modifier.width(253.dp).wrapContentHeight(),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.height(screenHeight * 0.06f))
            Text(
                text = stringResource(id = R.string.add_a_device),
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                lineHeight = 47.sp
            )
            Text(
                text = stringResource(id = R.string.use_wifi_or_device_mac),
                modifier = Modifier.padding(top = 10.dp),
                fontSize = 16.sp,
                color = Color.Black,
                lineHeight = 21.sp
            )
            Spacer(modifier = Modifier.height(screenHeight * 0.025f))
            // Each button reports its id through the shared handler, which routes it to the
            // matching view model call.
            CommonButton(
                event = { 6 },
                click = backEvent, style = 1,
                content = {
                    getString(R.string.connect_to_wifi)
                })
            Spacer(modifier = Modifier.height(screenHeight * 0.018f))
            CommonButton(
                event = { 7 },
                click = backEvent, style = 0,
                content = {
                    getString(R.string.use_device_mac)
                },
                containerColor = colorScheme().secondary,
            )
        }
    }

    companion object {
        fun start(context: Context) {
            Intent(context, AddDeviceActivity::class.java).apply {
                // NEW_TASK lets start be called from a context that is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }
}
