/*
 * Shows the home page as three bottom-bar tabs (device, alert and settings screens), all using one
 * HomePageViewModel that ProvideViewModelAndShowContent exposes through LocalHomePageViewModel.
 * The view model's auto update is started or cancelled both by the selected tab and by onResume
 * and onPause. A BLE idle timeout listener is registered with BleServiceManager for the activity's
 * lifetime. When it fires, it brings this activity forward through start and shows a toast only if
 * the app is in the foreground.
 */
package com.evdatro.aero.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.LocalHomePageViewModel
import com.evdatro.aero.alert.AlertScreen
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.devicedata.DeviceScreen
import com.evdatro.aero.setting.SettingScreen
import com.evdatro.base.BaseApplication
import com.evdatro.base.ToastUtil
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.AppUtil
import com.evdatro.business.ble.BleIdleMonitor
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.aero.ui.theme.Color_F5F5F5

class HomeActivity : BaseActivity() {
    /**
     * Created lazily on first use; ViewModelProvider(this) returns the same instance across
     * configuration changes of this activity.
     */
    private val viewModelDelegate by lazy {
        ViewModelProvider(this).get(HomePageViewModel::class.java)
    }

    /**
     * Registered in onCreate and unregistered in onDestroy with this same object, so removal
     * matches the registered instance.
     */
    private val timeoutListener = object : BleIdleMonitor.OnTimeoutListener {
        override fun onTimeout() {
            // Uses the application context, not the activity; start adds FLAG_ACTIVITY_NEW_TASK,
            // which starting from a non-activity context needs.
            val context = BaseApplication.context
            val isInForeground = AppUtil.isAppInForeground(context)
            AppLogger.d("HomeActivity", "BLE timeout triggered, app in foreground: $isInForeground")
            
            // Bring HomeActivity to the front
            start(context)
            
            // If app is in foreground, show a toast to inform the user
            if (isInForeground) {
                ToastUtil.showToastShort("The device's Bluetooth connection has been lost.")
            } else {
                // Log warning about activity start restriction in background
                AppLogger.w("HomeActivity", "App is in background, activity start may be blocked by system")
            }
        }
    }

    private fun getViewModel(): HomePageViewModel = viewModelDelegate

    companion object {
        /**
         * Jump to the Activity
         *
         * @param context - Context
         */
        fun start(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and finishes any
            // activities above it instead of stacking a new instance.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            // Any exception is only logged, so callers such as the timeout listener never receive
            // it.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                AppLogger.e("HomeActivity", "Failed to start HomeActivity: ${e.message}")
            }
        }
    }

    @Composable
    fun MainScreen() {
        val viewModel = LocalHomePageViewModel.current
        val tabs by viewModel.tabInfoFlow.collectAsState()
        // Keyed on Unit, so getTabs runs once when MainScreen enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.getTabs()
        }
        // Precondition: tabs must be non-empty on first composition, since first() throws on an
        // empty list; later tab changes do not reset this remembered title.
        var selectedTabTitle by
            remember { mutableStateOf(tabs.first().title) } // Initial selected tab title
        Scaffold(
            bottomBar = {
                CustomBottomBar(
                    tabs,
                    selectedTabTitle
                ) { title -> selectedTabTitle = title }
            },
            containerColor = Color_F5F5F5,
        ) { paddings ->
            Box(
                modifier = Modifier.padding(paddings),
                contentAlignment = Alignment.TopStart
            ) {
                // Tabs are matched by title and index, so at least three tabs are needed. Index 0
                // starts auto update and indices 1 and 2 cancel it; these calls run during
                // composition, so they repeat on every recomposition of the chosen branch.
                when (selectedTabTitle) {
                    tabs[0].title -> {
                        viewModel.startAutoUpdate()
                        DeviceScreen()
                    }

                    tabs[1].title -> {
                        viewModel.cancelAutoUpdate()
                        AlertScreen()
                    }

                    tabs[2].title -> {
                        viewModel.cancelAutoUpdate()
                        SettingScreen()
                    }
                }
            }
        }
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        CompositionLocalProvider(LocalHomePageViewModel provides getViewModel()) {
            MainScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register BLE timeout listener when activity is created
        BleServiceManager.getInstance().registerTimeoutListener(timeoutListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister BLE timeout listener when activity is destroyed
        BleServiceManager.getInstance().unregisterTimeoutListener(timeoutListener)
    }

    override fun onPause() {
        super.onPause()
        // Stops updates while the page is hidden; onResume restarts them even if the Alert or
        // Setting tab is selected, until that tab's branch recomposes and cancels again.
        getViewModel().cancelAutoUpdate()
    }

    override fun onResume() {
        super.onResume()
        getViewModel().startAutoUpdate()
        // Release the BLE service manager when returning to Home page
        BleServiceManager.getInstance().release()
    }

    @Composable
    override fun statusBarColor(): Color {
        // Matches the Scaffold container color so the status bar blends with the page background.
        return Color_F5F5F5
    }
}
