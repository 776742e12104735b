/*
 * Sets up a Compose base activity that enables edge-to-edge drawing and, unless needSetContent
 * returns false, wraps subclass content in MainTheme. Overridable hooks supply the status bar
 * inset, navigation bar inset and status bar color that MainTheme receives. Subclasses place their
 * screen in ProvideViewModelAndShowContent. Permission requests go through PermissionUtils.
 * Results for request code 100 lead to the BLE granted hook, results for code 101 lead to the
 * Wi-Fi granted hook, and a denial in either case shows a toast.
 */
package com.evdatro.aero.base

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.evdatro.aero.ui.theme.MainTheme
import com.evdatro.base.ToastUtil
import com.evdatro.base.log.AppLogger
import com.evdatro.business.permission.PermissionUtils

open class BaseActivity : ComponentActivity() {
    val tag = "BaseActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled before content is set, so content can draw behind the system bars; this is why
        // MainTheme is told which insets to pad.
        enableEdgeToEdge()
        // A subclass returning false gets no Compose content from this method.
        if (needSetContent()) {
            setContent {
                BaseContent {
                    ProvideViewModelAndShowContent()
                }
            }
        }
    }

    open fun needSetContent(): Boolean {
        return true
    }

    @Composable
    open fun ProvideViewModelAndShowContent() {}

    @Composable
    private fun BaseContent(content: @Composable () -> Unit) {
        // The hooks are read during composition, so defaults give no status padding, a transparent
        // status bar and navigation bar padding.
        MainTheme(
            statusBarInset = addStatusPadding(),
            statusBarColor = statusBarColor(),
            navigationBarInset = addNavigationBarPadding(),
        ) {
            content()
        }
    }

    open fun useMainTheme(): Boolean {
        return false
    }

    open fun addStatusPadding(): Boolean {
        return false
    }

    open fun addNavigationBarPadding(): Boolean {
        return true
    }

    @Composable
    open fun getSurfaceColor(): Color {
        return MaterialTheme.colorScheme.primary
    }

    @Composable
    open fun statusBarColor(): Color {
        return Color.Transparent
    }

    fun requestBlePermission() {
        PermissionUtils.requestBlePermission(this)
    }

    fun requestWifiPermission() {
        PermissionUtils.requestWifiScanPermission(this)
    }

    open fun blePermissionGranted() {}

    open fun wifiPermissionGranted() {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        // Code 100 is handled as the BLE result and 101 as the Wi-Fi result; any other code is
        // handled only by super.
        if (requestCode == 100) {
            var allGranted = grantResults.isNotEmpty()
            // An empty grantResults array (interrupted request) leaves allGranted false, so the
            // granted callback does not run.
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                    break
                }
            }
            if (allGranted) {
                blePermissionGranted()
                AppLogger.d(tag, "All permissions granted")
            } else {
                ToastUtil.showToast("Some permissions denied")
            }
        } else if (requestCode == 101) {
            // Same check as the BLE branch, for example grantResults of granted then denied stops
            // at the second entry and shows the toast.
            var allGranted = grantResults.isNotEmpty()
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                    break
                }
            }
            if (allGranted) {
                wifiPermissionGranted()
                AppLogger.d(tag, "All permissions granted")
            } else {
                ToastUtil.showToast("Some permissions denied")
            }
        }
    }
}
