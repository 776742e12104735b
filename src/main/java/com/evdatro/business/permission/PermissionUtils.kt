/*
 * Stateless helpers that choose, per Android version, which permissions Bluetooth LE scanning and
 * Wi-Fi scanning need. The request functions ask through ActivityCompat, and the answer arrives at
 * the activity's permission-result callback under the given request code. The has functions only
 * check grants against BaseApplication.context and never prompt. Each has function checks the same
 * permission set that its request counterpart asks for.
 */
package com.evdatro.business.permission

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.evdatro.base.BaseApplication

object PermissionUtils {

    /**
     * Default code 100; the activity must match it when handling the result. On Android S and
     * above, location is not part of the requested set.
     */
    fun requestBlePermission(activity: Activity, requestCode: Int = 100) {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    /**
     * For example, an API 31 device asks for fine location, BLUETOOTH_SCAN and ACCESS_WIFI_STATE
     * under code 101, while an API 28 device asks for coarse location and ACCESS_WIFI_STATE.
     */
    fun requestWifiScanPermission(activity: Activity, requestCode: Int = 101) {
        val requiredPermission = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requiredPermission.add(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            requiredPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredPermission.add(Manifest.permission.BLUETOOTH_SCAN)
        }
        // ACCESS_WIFI_STATE is requested on every version.
        requiredPermission.add(Manifest.permission.ACCESS_WIFI_STATE)
        ActivityCompat.requestPermissions(activity, requiredPermission.toTypedArray(), requestCode)
    }

    /**
     * Returns true only when every permission in the version's set is granted.
     */
    fun hasBlePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // PermissionChecker also reports an app-op denial, so a permission whose app op is
            // disabled does not compare equal to PERMISSION_GRANTED.
            PermissionChecker.checkSelfPermission(
                BaseApplication.context,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PermissionChecker.PERMISSION_GRANTED &&
                    PermissionChecker.checkSelfPermission(
                        BaseApplication.context,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PermissionChecker.PERMISSION_GRANTED
        } else {
            PermissionChecker.checkSelfPermission(
                BaseApplication.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PermissionChecker.PERMISSION_GRANTED
        }
    }

    fun hasWifiScanPermissions(): Boolean {
        val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.BLUETOOTH_SCAN
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE
            )
        }
        // all stops at the first permission that is not granted.
        return requiredPermissions.all {
            ContextCompat.checkSelfPermission(
                BaseApplication.context,
                it
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }
    }
}
