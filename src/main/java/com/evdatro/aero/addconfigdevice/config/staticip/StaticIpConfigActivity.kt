/*
 * Hosts a Compose screen where the user enters a static IP address, subnet mask, default gateway
 * and DNS server for either the Ethernet or the Wi-Fi interface. Callers launch it through
 * startEth or startWifi, which put a type code in the intent. The screen reads that code, hands it
 * to StaticIpConfigViewModel and uses it to pick the title. Each of the four address fields passes
 * its value to the view model and updates a complete flag and an empty flag. The confirm button
 * reads those flags to decide whether to clear the static IP, confirm the configuration or show an
 * error toast. While the screen is in the foreground, the view model is registered with
 * BleServiceManager as a notify listener.
 */
package com.evdatro.aero.addconfigdevice.config.staticip

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.R
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.WhiteMainTheme
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.aero.ui.widget.IpAddressEdite
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.ToastUtil
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.utils.String
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.event.ClickEvent

class StaticIpConfigActivity : BaseActivity() {

    /**
     * Only startEth and startWifi are public, so a caller can never launch the screen with a type
     * other than the two constants.
     */
    companion object {
        /** Static IP type for the Ethernet interface */
        private const val TYPE_ETH = 22

        /** Static IP type for the Wi-Fi interface */
        private const val TYPE_WIFI = 23

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as an
         * application context. The extra keys must match the ones read in
         * ProvideViewModelAndShowContent.
         */
        private fun start(context: Context, deviceInfo: DeviceInfo, type: Int) {
            val intent = Intent(context, StaticIpConfigActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("device_Info", deviceInfo)
                putExtra("static_ip_type", type)
            }
            context.startActivity(intent)
        }

        fun startEth(context: Context, deviceInfo: DeviceInfo) {
            start(context, deviceInfo, TYPE_ETH)
        }

        fun startWifi(context: Context, deviceInfo: DeviceInfo) {
            start(context, deviceInfo, TYPE_WIFI)
        }
    }

    /**
     * The view model is created on first access, which comes from composition or onResume,
     * whichever runs first. It is scoped to this activity, so it survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[StaticIpConfigViewModel::class.java]
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // From API 33 the typed getParcelableExtra is used, and older releases fall back to the
        // untyped call with a cast. Both yield null when the extra is absent.
        val deviceInfo: DeviceInfo? =
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("device_Info", DeviceInfo::class.java)
            else intent.getParcelableExtra("device_Info") as DeviceInfo?
        val type = intent.getIntExtra("static_ip_type", TYPE_ETH)
        // This sits in a composable body, so it runs on every recomposition of this function, not
        // only once per launch.
        viewModel.initType(type)
        WhiteMainTheme {
            ShowContent(type)
        }
    }

    @Composable
    private fun ShowContent(type: Int) {
        // Any type other than TYPE_ETH gets the Wi-Fi title.
        val title = if (type == TYPE_ETH) String(R.string.static_ip_eth) else String(R.string.static_ip_wifi)
        // Each field keeps two flags: whether it holds a complete, valid address, and whether it is
        // empty. The empty flags start true until something is typed.
        val ipComplete = remember { mutableStateOf(false) }
        val netmaskComplete = remember { mutableStateOf(false) }
        val gatewayComplete = remember { mutableStateOf(false) }
        val dnsComplete = remember { mutableStateOf(false) }
        val ipEmpty = remember { mutableStateOf(true) }
        val netmaskEmpty = remember { mutableStateOf(true) }
        val gatewayEmpty = remember { mutableStateOf(true) }
        val dnsEmpty = remember { mutableStateOf(true) }

        // Only an event whose first value is 8 closes the screen; any other value is ignored.
        val backEvent = remember {
            ClickEvent { event ->
                if (event.first == 8) finish()
            }
        }

        // The lambda holds the state objects themselves, so it reads their current values at click
        // time. For example, if all four fields are blank, the static IP is cleared. If the IP and
        // mask are complete but the gateway is half typed, the toast is shown and nothing is sent.
        val onNext = remember {
            ClickEvent {
                if (ipEmpty.value && netmaskEmpty.value && gatewayEmpty.value && dnsEmpty.value) {
                    viewModel.clearStaticIp()
                } else if (ipComplete.value && netmaskComplete.value
                    && gatewayComplete.value && dnsComplete.value
                ) {
                    viewModel.confirmConfig()
                } else {
                    ToastUtil.showToast(String(R.string.invalid_ip_address))
                }
            }
        }

        // The status bar height is read from window insets so the spacer below can paint that
        // strip in the primary colour.
        val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val primary = colorScheme().primary
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(topPadding)
                    .background(primary)
            )
            TitleBar(backEvent, { title }, { primary })

            // weight(1f) gives the form all height left under the title bar, and verticalScroll
            // keeps the button reachable on short screens.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .background(primary),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(15.dp))
                // Every edit is forwarded to the view model, an incomplete address as an empty
                // one, which also clears the field's complete flag.
                IpAddressEdite(
                    title = String(R.string.ip_address),
                    onValidIp = { ipComplete.value = it.isNotEmpty(); viewModel.setIp(it) },
                    onInputChange = { ipEmpty.value = !it }
                )
                Spacer(Modifier.height(10.dp))
                // The same pattern as the IP field, feeding the subnet mask state and setNetmask.
                IpAddressEdite(
                    title = String(R.string.subnet_mask),
                    onValidIp = { netmaskComplete.value = it.isNotEmpty(); viewModel.setNetmask(it) },
                    onInputChange = { netmaskEmpty.value = !it }
                )
                Spacer(Modifier.height(10.dp))
                IpAddressEdite(
                    title = String(R.string.default_gateway),
                    onValidIp = { gatewayComplete.value = it.isNotEmpty(); viewModel.setGateway(it) },
                    onInputChange = { gatewayEmpty.value = !it }
                )
                Spacer(Modifier.height(10.dp))
                IpAddressEdite(
                    title = String(R.string.dns_server),
                    onValidIp = { dnsComplete.value = it.isNotEmpty(); viewModel.setDns(it) },
                    onInputChange = { dnsEmpty.value = !it }
                )
                Spacer(Modifier.height(20.dp))
                // The button reports the event value 9, but onNext ignores its argument and acts
                // only on the field flags.
                CommonButton(
                    event = { 9 },
                    click = onNext,
                    style = 1,
                    content = { String(R.string.confirm) }
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = String(R.string.static_ip_hint),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp),
                    color = colorScheme().onSurfaceVariant,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(20.dp))
            }
        }
    }

    /**
     * Returns false because this screen draws its own status-bar-height spacer at the top of
     * ShowContent.
     */
    override fun addStatusPadding() = false

    override fun onResume() {
        super.onResume()
        // From here until onStop, BLE notifications from the service manager reach the view model.
        BleServiceManager.getInstance().registerNotifyListener(viewModel)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering in onStop means a screen that is covered but not yet stopped still
        // receives notifications.
        BleServiceManager.getInstance().unregisterNotifyListener(viewModel)
    }
}
