/*
 * Hosts a Compose screen for one device, identified by a device id and MAC address. start packs
 * both into an intent, and ProvideViewModelAndShowContent reads them back and passes them to
 * MainContent, exposing the activity-scoped view model through LocalDeviceDataViewModel. Pause and
 * resume switch the view model's data pulling off and on.
 */
package com.evdatro.aero.devicedata

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.LocalDeviceDataViewModel
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.widget.color_F5F5F5

class DeviceDataActivity :BaseActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context; these
         * extra keys must match the ones read back below.
         */
        fun start(context : Context,deviceID : String,mac : String) {
            val intent = Intent(context, DeviceDataActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("keyDeviceId",deviceID)
            intent.putExtra("device_mac",mac)
            context.startActivity(intent)
        }
    }

    /**
     * The same view model instance serves both the composition and the lifecycle callbacks.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(DeviceDataViewModel::class.java)
    }

    @Composable
    override fun statusBarColor(): Color {
        return color_F5F5F5
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        CompositionLocalProvider(LocalDeviceDataViewModel provides viewModel){

            // Missing extras become empty strings, so MainContent never receives null.
            val deviceId = intent.getStringExtra("keyDeviceId") ?: ""
            val mac = intent.getStringExtra("device_mac") ?: ""

            MainContent(deviceId,mac)
        }
    }

    override fun addStatusPadding(): Boolean {
        return true
    }

    /**
     * Pulling stops whenever the screen leaves the foreground, and onResume turns it back on.
     */
    override fun onPause() {
        super.onPause()
        viewModel.canPullData(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.canPullData(true)
        BleServiceManager.getInstance().release()
    }

}
