/*
 * Hosts the sensor calibration flow for one device. It reads a DeviceInfo from the launching
 * intent and hands it to the CalibrationViewModel. The view model is shared with child composables
 * through LocalCalibrationViewModel. The screen is redrawn from the view model's
 * configDeviceState: the page value picks between the calibration home view and the CO2 reset
 * view, and a negative page closes the activity. The hardware back key and title bar event 8 both
 * go to viewModel.onBackKeyPressed. The view model receives BLE notifications from onResume until
 * onStop.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.R
import com.evdatro.aero.LocalCalibrationViewModel
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ShowAnima
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.utils.String
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.LoadingScreen

class CalibrationActivity : BaseActivity() {

    /**
     * Created lazily through ViewModelProvider, so the instance is scoped to this activity and
     * outlives configuration changes.
     */
    private val viewModel: CalibrationViewModel by lazy { createViewModel() }

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity Context. The
         * "device_Info" key must match the key read in ProvideViewModelAndShowContent.
         */
        fun start(context: Context, deviceInfo: DeviceInfo) {
            val intent = Intent(context, CalibrationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("device_Info", deviceInfo)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // API 33 and later use the typed overload, and older versions use the reified one. Either
        // way the result is null when the extra is missing, and it is passed on unchanged.
        val deviceInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("device_Info", DeviceInfo::class.java)
        } else {
            intent.getParcelableExtra<DeviceInfo>("device_Info")
        }
        // Runs on every composition of this function, not only once per activity.
        viewModel.setDeviceData(deviceInfo)
        // CalibrationHomePage and ResetCo2View can reach the same view model through this
        // composition local.
        CompositionLocalProvider(LocalCalibrationViewModel provides viewModel) {
            ShowContent()
        }
    }

    @Composable
    @Preview
    fun ShowContent() {
        // Remembered so one ClickEvent instance survives recomposition. The title bar reports its
        // events through it to handleBackEvent.
        val onClickEvent = remember {
            ClickEvent(excClick = {
                handleBackEvent(it)
            })
        }
        val configDeviceState = viewModel.configDeviceState.collectAsState()
        // derivedStateOf reads only the page field, so readers of configPage react to page changes
        // rather than to every state update.
        val configPage = remember {
            derivedStateOf { getCalibrationPage(configDeviceState) }
        }
        val text = remember {
            mutableStateOf(String(R.string.sensor_calibration))
        }
        // State 2 emits LoadingScreen in addition to the page content below, not in place of it.
        if (configDeviceState.value.state == 2) {
            LoadingScreen()
        }
        // A negative page ends the activity, and the early return skips composing the rest of the
        // screen.
        if (configPage.value < 0) {
            finish()
            return
        }
        // For example, page 0 gives the secondary color and the sensor_calibration title. Page 1
        // gives the primary color and the reset_baseline title.
        val colorMain = if (configPage.value == 0) {
            text.value = String(R.string.sensor_calibration)
            colorScheme().secondary
        } else {
            text.value = String(R.string.reset_baseline)
            colorScheme().primary
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Makes the status bar area the same color as the page by sizing the spacer to the top
            // inset.
            Spacer(
                Modifier
                    .height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                    .fillMaxWidth()
                    .background(colorMain)
            )
            TitleBar(clickEvent = onClickEvent, titleContent = { readStateTitle(text) }, backgroundColor = {
                colorMain
            })
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(colorMain)
                    .fillMaxWidth()
            ) {
                ShowAnima(show = {
                    isCalibrationStep(configPage)
                }) {
                    // Separate keys give the two content groups distinct identities inside their
                    // animated containers.
                    key(0) {
                        calibrationHomeContent(configDeviceState)
                    }
                }
                ShowAnima(show = {
                    isResetStep(configPage)
                }) {
                    key(1) {
                        resetCo2Content(configDeviceState)
                    }
                }
            }
        }
    }

    /**
     * The back key is consumed here, and the view model decides what going back means.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewModel.onBackKeyPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Registers on every resume and removes the listener in onStop, so BLE notifications reach
        // the view model only while the activity is visible.
        BleServiceManager.getInstance().registerNotifyListener(viewModel)
    }

    override fun onStop() {
        super.onStop()
        BleServiceManager.getInstance().unregisterNotifyListener(viewModel)
    }

    private fun createViewModel(): CalibrationViewModel {
        return ViewModelProvider(this)[CalibrationViewModel::class.java]
    }

    private fun handleBackEvent(backEvent: Pair<Int, Any?>) {
        // Only event id 8 is acted on, and every other id is ignored.
        when (backEvent.first) {
            // Event id 8 is handled like the back key
            8 -> {
                viewModel.onBackKeyPressed()
            }
        }
    }

    private fun getCalibrationPage(
        configDeviceState: State<CalibrationState>,
    ) = configDeviceState.value.page

    private fun isCalibrationStep(
        configPage: State<Int>
    ) = configPage.value == 0

    private fun isResetStep(
        configPage: State<Int>
    ) = configPage.value == 1

    private fun readStateTitle(
        titleState: MutableState<String>,
    ) = titleState.value

    @Composable
    private fun calibrationHomeContent(
        deviceConfigState: State<CalibrationState>,
    ) {
        CalibrationHomePage(deviceConfigState)
    }

    @Composable
    private fun resetCo2Content(
        deviceConfigState: State<CalibrationState>,
    ) {
        ResetCo2View(deviceConfigState)
    }
}
