package com.evdatro.aero.addconfigdevice.homepage

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceActivity
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.aero.base.BaseActivity
import com.evdatro.business.event.ClickEvent

class AddAndConfigDeviceActivity : BaseActivity() {

    @Composable
    private fun ShowContent() {

        // remember keeps one callback across recompositions. Event codes other than 5 and 4 do
        // nothing.
        val callback = remember {
            ClickEvent { event ->
                when (event.first) {
                    5 -> {
                        BleConnectActivity.start(applicationContext)
                    }
                    4 -> {
                        AddDeviceActivity.start(applicationContext)
                    }
                }
            }
        }
        FirstGuidePage(callback)
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        ShowContent()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AddAndConfigDeviceActivity::class.java)
            // Needed because callers may pass a non-Activity context, such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
