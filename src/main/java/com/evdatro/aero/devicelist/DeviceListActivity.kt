/*
 * Shows the user's devices in a Compose list inside a modal side drawer, with the drawer offering
 * configuration and log out. MainContent collects DeviceListViewModel.listFlow, asks for the list
 * once on entry, and routes each ClickEvent from a row either to the device detail screen or to a
 * delete confirmation dialog. The activity lifecycle also drives loading: onPause calls
 * cancelAutoUpdate, and onResume either does a single delayed reload after the add-device screen
 * (tracked by pendingRefresh) or calls startAutoUpdate.
 */
package com.evdatro.aero.devicelist

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.aero.addconfigdevice.homepage.AddAndConfigDeviceActivity
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.devicedata.ActionIcon
import com.evdatro.aero.devicedata.DeviceDataActivity
import com.evdatro.aero.devicedata.DeviceItem
import com.evdatro.aero.devicedata.NavigationIcon
import com.evdatro.aero.splashlogin.SplashLoginActivity
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.customdialog.AlertEditDialog
import com.evdatro.base.BaseApplication
import com.evdatro.base.utils.getSaveMac
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.LoadingScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceListActivity : BaseActivity() {
    override fun useMainTheme() = true

    /**
     * ViewModelProvider(this) scopes the ViewModel to this activity, so the same instance and its
     * listFlow are reused across recreation; lazy defers the lookup until first use.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(DeviceListViewModel::class.java)
    }

    // Set when the add-device screen is opened, so the list is reloaded on return.
    private var pendingRefresh = false

    /**
     * Overrides the BaseActivity hook and only delegates to ShowContent.
     */
    @Composable
    override fun ProvideViewModelAndShowContent() {
        ShowContent()
    }

    @Preview
    @Composable
    private fun ShowContent() {
        // The drawer starts closed; the same state is handed to MainContent so the top bar's
        // NavigationIcon can open it.
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        ModalNavigationDrawer(
            drawerContent = { DrawerContent() },
            drawerState = drawerState
        ) {
            MainContent(drawerState)
        }
    }

    @Preview
    @Composable
    private fun DrawerContent() {
        ModalDrawerSheet(
            modifier = Modifier
                .width(260.dp),
            drawerShape = RoundedCornerShape(0),
            drawerContainerColor = colorScheme().primary,
        ) {
            // Opens the BLE connect screen through the application context rather than this
            // activity.
            Text(
                text = stringResource(R.string.configuration),
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp)
                    .clickable { BleConnectActivity.start(BaseApplication.context) },
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                lineHeight = 24.sp
            )
            Text(
                text = stringResource(R.string.log_out),
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp)
                    .clickable {
                        // After starting the splash/login screen, finish() removes the list so
                        // Back does not return to it.
                        SplashLoginActivity.start(this@DeviceListActivity, true)
                        finish()
                    },
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                lineHeight = 24.sp
            )
        }
    }

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    private fun MainContent(drawerState: DrawerState) {
        val scope = rememberCoroutineScope()
        // Recomposes whenever listFlow emits; data holds both the rows and a numeric state used
        // for the loading overlay.
        val data by viewModel.listFlow.collectAsState()
        // Dialog state: first is visibility, second is the device to delete, starting hidden with
        // an empty DeviceDataDetailInfo.
        val showAlertEditDialog = remember { mutableStateOf(Pair(false, DeviceDataDetailInfo())) }
        // Keyed on Unit, so the list is requested once when MainContent enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { viewModel.getDeviceList() }
        // Remembered so every DeviceItem gets the same handler across recompositions; v.first
        // carries an Int event type and v.second the clicked device.
        val event = remember {
            ClickEvent { v ->
                val eventType = v.first as Int
                when (eventType) {
                    in 100..Int.MAX_VALUE -> {
                        // Any type of 100 or more opens details, e.g. 100 and 250 both go here,
                        // passing the id as a string and the MAC after getSaveMac.
                        DeviceDataActivity.start(
                            this,
                            (v.second as DeviceDataDetailInfo).id.toString(),
                            (v.second as DeviceDataDetailInfo).deviceMac.getSaveMac()
                        )
                    }

                    // Type 13 shows the delete dialog for that device; any other type below 100
                    // falls through with no action.
                    13 -> {
                        showAlertEditDialog.value = showAlertEditDialog.value.copy(
                            first = true,
                            second = v.second as DeviceDataDetailInfo
                        )
                    }
                }
            }
        }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The top bar is pinned to the parent top and the list is linked below it.
            val (topBar, deviceList) = createRefs()
            TopAppBar(
                modifier = Modifier
                    .height(56.dp)
                    .constrainAs(topBar) {
                        top.linkTo(parent.top)
                        bottom.linkTo(deviceList.top)
                    },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colorScheme().secondary),
                navigationIcon = {
                    NavigationIcon(scope, drawerState)
                },
                title = {},
                actions = {
                    ActionIcon {
                        // Set before launching the add screen so onResume reloads the list once on
                        // return.
                        pendingRefresh = true
                        AddAndConfigDeviceActivity.start(this@DeviceListActivity)
                    }
                }
            )
            LazyColumn(
                modifier = Modifier
                    .constrainAs(deviceList) {
                        top.linkTo(topBar.bottom)
                    }
                    .fillMaxSize()
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                contentPadding = PaddingValues(0.dp)
            ) {
                itemsIndexed(
                    data.list,
                    key = { _, item -> item.hashCode() }
                ) { index, item ->
                    DeviceItem(index, item, event)
                }
            }
        }
        // Delete sends the stored device to deleteDevice and hides the dialog; dismiss only hides
        // it, and the stored device is replaced by the next type-13 event.
        if (showAlertEditDialog.value.first) {
            AlertEditDialog(false, { getString(R.string.delete_device) }, delete = {
                viewModel.deleteDevice(showAlertEditDialog.value.second)
                showAlertEditDialog.value = showAlertEditDialog.value.copy(first = false)
            }, requestDismiss = {
                showAlertEditDialog.value = showAlertEditDialog.value.copy(first = false)
            })
        }
        // A state of 2 draws LoadingScreen after the list, so it sits on top of it.
        if (data.state == 2) {
            LoadingScreen()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with startAutoUpdate in onResume, so the cancel and start calls follow the
        // foreground period.
        viewModel.cancelAutoUpdate()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the add screen clears the flag, waits 200 ms and then calls getDeviceList
        // once; startAutoUpdate is not called in this branch.
        if (pendingRefresh) {
            pendingRefresh = false
            lifecycleScope.launch {
                delay(200)
                viewModel.getDeviceList()
            }
        } else {
            viewModel.startAutoUpdate()
        }
    }

    companion object {
        /**
         * Launches this screen from any context with a plain explicit intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DeviceListActivity::class.java))
        }
    }
}
