/*
 * Shows a device's configuration screen in Compose, with one page picked by an integer page number
 * kept in ConfigDeviceViewModel's state. The DeviceInfo travels in the launch intent.
 * ProvideViewModelAndShowContent reads it, hands it to the view model and exposes the view model
 * to child composables through LocalDeviceConfigViewModel. ShowContent then collects the state and
 * draws the page's title, background colour and body; page -1 closes the activity. On the home
 * page, tapping an item either launches another activity or passes the item to the view model.
 * Both the hardware back key and the title bar's id 8 go to onBackKeyPressed.
 */
package com.evdatro.aero.addconfigdevice.config

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.R
import com.evdatro.aero.LocalDeviceConfigViewModel
import com.evdatro.aero.addconfigdevice.config.alertconfig.AlertConfigActivity
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationActivity
import com.evdatro.aero.addconfigdevice.config.model.ConfigItemData
import com.evdatro.aero.addconfigdevice.config.staticip.StaticIpConfigActivity
import com.evdatro.aero.addconfigdevice.uistate.ConfigDeviceState
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.WhiteMainTheme
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.ShowAnima
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.utils.String
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.device.AeroNode
import com.evdatro.business.event.ClickEvent

class ConfigDeviceActivity : BaseActivity() {
    /**
     * Created on first use; ViewModelProvider scopes it to this activity, so it outlives
     * configuration changes.
     */
    private val viewModel: ConfigDeviceViewModel by lazy {
        ViewModelProvider(this)[ConfigDeviceViewModel::class.java]
    }

    companion object {
        fun start(context: Context, deviceInfo: DeviceInfo) {
            val intent = Intent(context, ConfigDeviceActivity::class.java)
            // NEW_TASK lets callers start this screen from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The key "device_Info" must match the one read in ProvideViewModelAndShowContent, or
            // the screen gets null.
            intent.putExtra("device_Info", deviceInfo)
            context.startActivity(intent)
        }
    }

    /**
     *  抽取一个Item composable
     */
    @Composable
    fun ConfigItem(event: ClickEvent, data: ConfigItemData) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 15.dp, end = 15.dp)
            .clickable {
                // The icon resource id goes first in the pair, and HomePage's handler uses it as
                // the action id, so the icon alone decides what a tap does.
                event.excClick(Pair(data.icon, String(data.title)))
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start){
            Image(
                painter = painterResource(data.icon),
                contentDescription = String(data.title),
                modifier = Modifier.size(18.dp)
            )
            Text(
                text = String(data.title),
                modifier = Modifier.padding(start = 10.dp),
                color = colorScheme().onPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Takes up the free width so the arrow sits at the row's right edge.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_config_item_next),
                contentDescription = "Next Step"
            )
        }
    }

    /**
     *   第1页   Configuration
     */
    @Composable
    fun HomePage(state: State<ConfigDeviceState>) {
        // Keyed on the state's deviceInfo, so this holder is rebuilt whenever the view model
        // publishes a different device.
        val deviceInfo = remember(state.value.deviceInfo) {
            mutableStateOf(state.value.deviceInfo)
        }

        // The handler is built once but reads state.value when clicked, so it always uses the
        // current deviceInfo rather than the one at first composition.
        val event = remember {
            ClickEvent { needStr ->
                val clickId = needStr.first as Int
                // Four icons open their own activities with the current device. Any other icon id,
                // for example one for MQTT, is passed to viewModel.deviceConfig as is.
                when(clickId) {
                    R.drawable.ic_config_item_alert -> {
                        AlertConfigActivity.start(this, state.value.deviceInfo)
                    }
                    R.drawable.ic_config_item_static_ip_wifi -> {
                        StaticIpConfigActivity.startWifi(this, state.value.deviceInfo)
                    }
                    R.drawable.ic_config_item_static_ip_eth -> {
                        StaticIpConfigActivity.startEth(this, state.value.deviceInfo)
                    }
                    R.drawable.ic_config_item_correction -> {
                        CalibrationActivity.start(this, state.value.deviceInfo)
                    }
                    else -> {
                        viewModel.deviceConfig(clickId)
                    }
                }
            }
        }
        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally){
            Spacer(modifier = Modifier.height(30.dp))
            // Looks up a product model from the device name, and its deviceIcon is drawn above the
            // name.
            var productModel = AeroNode.containsName(deviceInfo.value.name)
            Image(
                painter = painterResource(id = productModel.deviceIcon),
                contentDescription = "device",
                modifier = Modifier.height(85.dp)
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = deviceInfo.value.name,
                color = colorScheme().onPrimary,
                fontSize = 22.sp,
                lineHeight = 29.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(20.dp))
            // With no items the rounded card is left out entirely, not drawn empty.
            if (state.value.configItems.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 28.dp, end = 28.dp)
                        .background(colorScheme().primary, RoundedCornerShape(12.dp))
                ) {
                    items(state.value.configItems) { item ->
                        ConfigItem(event, item)
                    }
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    @Composable
    private fun SetTitle(page: Int, onColor: (Color) -> Unit, onTitle: (String) -> Unit) {
        // Maps a page number to a title string and a background colour, delivered through
        // callbacks. Page 0 uses secondary and pages 1 to 10 use primary. Any other page keeps an
        // empty title and secondary, for example page 11 gives "" and secondary. Pages 6 and 8
        // share the LoRa title.
        var name = ""
        var color_call = colorScheme().secondary
        when(page) {
            0 -> {
                name = String(R.string.direct_configuration)
                color_call = colorScheme().secondary
            }
            10 -> { name = String(R.string.data_upload_frequency); color_call = colorScheme().primary }
            9 -> { name = String(R.string.monitoring_frequency); color_call = colorScheme().primary }
            8 -> { name = String(R.string.lora); color_call = colorScheme().primary }
            7 -> { name = String(R.string.export); color_call = colorScheme().primary }
            6 -> { name = String(R.string.lora); color_call = colorScheme().primary }
            5 -> { name = String(R.string.bacnet_ms_tp); color_call = colorScheme().primary }
            4 -> { name = String(R.string.bacnet_ip); color_call = colorScheme().primary }
            3 -> { name = String(R.string.modbus_rtu); color_call = colorScheme().primary }
            2 -> { name = String(R.string.modbus_ip); color_call = colorScheme().primary }
            1 -> { name = String(R.string.mqtt); color_call = colorScheme().primary }
            else -> {}
        }
        // The title is reported before the colour. Both are written into ShowContent's state
        // holders.
        onTitle(name)
        onColor(color_call)
    }

    @Composable
    private fun ShowContent() {
        // Recomposes this screen each time the view model emits a new ConfigDeviceState.
        val state = viewModel.configDeviceState.collectAsState()
        val event = remember {
            ClickEvent { needStr ->
                val clickId = needStr.first as Int
                when(clickId) {
                    // Id 8 from the title bar is treated as back, the same path as the hardware
                    // key.
                    8 -> {
                        viewModel.onBackKeyPressed()
                    }
                }
            }
        }
        // The placeholder shows only until SetTitle replaces it below during the same composition.
        val title = remember { mutableStateOf("Configuration") }
        val page = remember {
            // Reading page through derivedStateOf means readers recompose only when the page
            // number changes, not on every other state field.
            derivedStateOf {
                state.value.page
            }
        }
        // -1 is the close signal. Returning skips building any UI for a finishing activity.
        if (page.value == -1) {
            finish()
            return
        }
        // Starts transparent, and SetTitle sets it on the first pass.
        val bgColor = remember { mutableStateOf(Color.Transparent) }
        SetTitle(page.value, { bgColor.value = it }) { title.value = it }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(bgColor.value)
        ) {
            // addStatusPadding returns false, so this spacer fills the status-bar height itself,
            // painted in the page colour so the bar matches the title.
            Spacer(
                modifier = Modifier
                    .height(
                        WindowInsets.statusBars
                            .asPaddingValues()
                            .calculateTopPadding()
                    )
                    .background(bgColor.value)
            )
            // Title and colour are passed as lambdas, so TitleBar reads the latest values when it
            // draws.
            TitleBar(event, { title.value }, { bgColor.value })
            Box(modifier = Modifier.weight(1f).fillMaxWidth()){
                // Each page sits in its own ShowAnima, shown when its predicate matches
                // page.value. key gives every page a separate identity so their remembered state
                // stays apart.
                ShowAnima({ page.value == 0 }){
                    key(0) { HomePage(state) }
                }
                ShowAnima({ page.value == 1 }){
                    key(1) { MQTTConfigView() }
                }
                ShowAnima({ page.value == 2 }){
                    key(2) { ModBusIPConfigView() }
                }
                ShowAnima({ page.value == 3 }){
                    key(3) { ModBusRTUConfigView(state) }
                }
                ShowAnima({ page.value == 4 }){
                    key(4) { BACnetIpConfigView(state) }
                }
                ShowAnima({ page.value == 5 }){
                    key(5) { BACnetMSTPConfigView(state) }
                }
                ShowAnima({ page.value == 6 }){
                    key(6) { LoRaConfigView(state) }
                }
                // Page 8 reuses the LoRa view from page 6, but inside WhiteMainTheme.
                ShowAnima({ page.value == 8 }){
                    key(8) { WhiteMainTheme { LoRaConfigView(state) } }
                }
                ShowAnima({ page.value == 7 }){
                    key(7) { WhiteMainTheme { ExportConfigView(state) } }
                }
                ShowAnima({ page.value == 9 }){
                    key(9) { WhiteMainTheme { MonitoringFrequencyConfigView(state) } }
                }
                ShowAnima({ page.value == 10 }){
                    // Same view as page 9 with true passed in, matching page 10's data upload
                    // frequency title.
                    key(10) { WhiteMainTheme { MonitoringFrequencyConfigView(state, true) } }
                }
            }

        }
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // Below API 33 only the untyped getParcelableExtra is available, and from 33 the
        // class-typed overload is used. Either returns null when the extra is absent.
        val deviceInfo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra<DeviceInfo>("device_Info")
        } else {
            intent.getParcelableExtra("device_Info", DeviceInfo::class.java)
        }
        // Runs whenever this composable recomposes, so the view model receives the intent's device
        // on every such pass.
        viewModel.setDeviceData(deviceInfo)
        CompositionLocalProvider(
            LocalDeviceConfigViewModel provides viewModel
        ) {
            ShowContent()
        }
    }

    /**
     * False, because ShowContent draws its own status-bar spacer.
     */
    override fun addStatusPadding(): Boolean {
        return false
    }

    /**
     * Back is consumed only when the view model reports it handled it, for example by changing
     * page. Otherwise the default back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(viewModel.onBackKeyPressed()) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // From here until onStop the view model is registered to receive BLE notifications.
        BleServiceManager.getInstance().registerNotifyListener(viewModel)
    }

    override fun onStop() {
        super.onStop()
        // Unregistered when the activity is no longer visible, so a stopped screen's view model
        // stops getting notifications.
        BleServiceManager.getInstance().unregisterNotifyListener(viewModel)
    }


}
