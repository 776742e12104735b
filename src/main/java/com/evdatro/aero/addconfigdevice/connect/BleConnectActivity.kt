/*
 * Hosts a Compose-based, multi-step BLE device connect flow. ConnectBleViewModel gets the device
 * info from the launching intent and is provided through LocalConnectBleViewModel. ShowContent
 * collects connectFlow and picks what to render from page and state: a negative page closes the
 * screen, page 5 opens the alert or config screen, states 2 and 12 add loading overlays, and pages
 * 0, 2 and 3 show their step composables. The back key goes to the view model first, and onDestroy
 * stops any BLE scan.
 */
package com.evdatro.aero.addconfigdevice.connect

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.adddevice.FirstStepSelectDevice
import com.evdatro.aero.addconfigdevice.adddevice.OperateDevice
import com.evdatro.aero.addconfigdevice.adddevice.ThirdStepScanDevice
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import com.evdatro.aero.addconfigdevice.config.alertconfig.AlertConfigActivity
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.LocalConnectBleViewModel
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ShowAnima
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.String
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.widget.LoadingPart
import com.evdatro.business.widget.LoadingScreen

class BleConnectActivity : BaseActivity() {
    private val logTag = "BleConnectActivity"

    /**
     * Lazily created and activity-scoped, so composition and onKeyDown share one instance.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(ConnectBleViewModel::class.java) }
    /**
     * Null when started through the DeviceInfo overload, which sets no nextTo, so page 5 then
     * opens ConfigDeviceActivity.
     */
    private val nextTo by lazy { intent.getStringExtra("nextTo") }
    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context.
         */
        fun start(context: Context, deviceInfo: DeviceInfo) {
            val intent = Intent(context, BleConnectActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("device_Info", deviceInfo)
            }
            context.startActivity(intent)
        }
        fun start(context: Context, nextTo: String = "") {
            val intent = Intent(context, BleConnectActivity::class.java).apply {
                putExtra("nextTo", nextTo)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    @Composable
    private fun ShowContent() {
        val state = LocalConnectBleViewModel.current.connectFlow.collectAsState()
        AppLogger.d(logTag, "state = ${state.value.page}")

        // Page checks come before state checks, and only the page branches return, so a loading
        // overlay still renders together with the current step below.
        when {
            state.value.page <= -1 -> {
                finish()
                return
            }
            // deviceData must be non-null by page 5, or the !! throws; finish removes this screen
            // after handing off.
            state.value.page == 5 -> {
                if (nextTo == "next_to_alert"){ // 进入预警界面
                    AlertConfigActivity.start(this, state.value.deviceData!!)
                } else{
                    ConfigDeviceActivity.start(this, state.value.deviceData!!) // 进入配置界面
                }
                finish()
                return
            }
            state.value.state == 2 -> {
                LoadingScreen()
            }
            state.value.state == 12 -> {
                LoadingPart()
            }
        }

        // Only pages 0, 2 and 3 have step content here, so any other page shows nothing from these
        // blocks.
        ShowAnima({ state.value.page == 0 }) {
            key(0) {
                // remember keeps one title lambda across recompositions instead of building a new
                // one each time.
                FirstStepSelectDevice(LocalConnectBleViewModel.current, remember {
                    { String(R.string.configure_a_device) }
                })
            }
        }
        ShowAnima({ state.value.page == 2 }) {
            key(2) {
                OperateDevice(LocalConnectBleViewModel.current, this, remember {
                    { String(R.string.configure_a_device) }
                })
            }
        }
        ShowAnima({ state.value.page == 3 }) {
            key(3) {
                ThirdStepScanDevice(state.value, LocalConnectBleViewModel.current)
            }
        }
    }


    @Composable
    override fun ProvideViewModelAndShowContent() {
        // Runs on every composition of this method and overwrites viewModel.deviceInfo, leaving it
        // null when no device_Info extra was passed.
        val deviceInfo: DeviceInfo? = intent.getParcelableExtra("device_Info")
        viewModel.deviceInfo = deviceInfo
        CompositionLocalProvider(LocalConnectBleViewModel provides viewModel) {
            ShowContent()
        }
    }

    override fun addStatusPadding(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        // Stops scanning so a scan started in the flow does not outlive the screen.
        BleServiceManager.getInstance().stopScan()
        AppLogger.d(logTag, "onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only when onBackKeyPressed returns true, otherwise the default handling
        // applies.
        return if (keyCode == KeyEvent.KEYCODE_BACK && viewModel.onBackKeyPressed()) true else super.onKeyDown(
            keyCode,
            event
        )
    }

    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

}
