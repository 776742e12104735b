/*
 * Two composables that get the device ready for Bluetooth use and report the outcome through
 * callbacks rather than return values. BluetoothPermissionRequest starts a multi-permission
 * request from a LaunchedEffect, and its launcher callback folds the individual grants into one
 * Boolean. OpenBluetoothRequest reads the system Bluetooth adapter and reports a code at once when
 * no prompt is needed. Otherwise it opens the system enable-Bluetooth screen and maps that
 * screen's result code.
 */
package com.evdatro.business.permission

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.evdatro.base.log.AppLogger

/**
 * Requests the Bluetooth-related permissions for the running Android version and
 * reports whether all of them were granted.
 */
@Composable
fun BluetoothPermissionRequest(
    permissionResult: (Boolean) -> Unit
) {
    // These flags survive recomposition and are written only in the launcher callback, which then
    // combines them into the reported result.
    val hasBluetoothScan = remember { mutableStateOf(false) }
    val hasBluetoothConnectPermission = remember { mutableStateOf(false) }
    val hasLocationPermission = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        hasBluetoothScan.value =
            if (Build.VERSION.SDK_INT >= 31) permissions[Manifest.permission.BLUETOOTH_SCAN] ?: false else true
        // Below API 31 the scan and connect permissions are never requested, so they count as
        // granted; on API 30 the result therefore equals the location grant alone.
        hasBluetoothConnectPermission.value =
            if (Build.VERSION.SDK_INT >= 31) permissions[Manifest.permission.BLUETOOTH_CONNECT] ?: false else true
        // A missing key counts as denied.
        hasLocationPermission.value = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
        AppLogger.d(
            "Permission",
            "hasBluetoothScan =${hasBluetoothScan.value} hasBluetoothConnectPermission =${hasBluetoothConnectPermission.value} hasLocationPermission = ${hasLocationPermission.value}"
        )
        // The callback gets true only when all three flags are true.
        permissionResult(hasLocationPermission.value && hasBluetoothScan.value && hasBluetoothConnectPermission.value)
    }
    // Keyed on the callback, so the request runs on first composition and runs again only when a
    // different permissionResult lambda is passed.
    LaunchedEffect(permissionResult) {
        AppLogger.d("Permission", "LaunchedEffect--")
        if (Build.VERSION.SDK_INT >= 31) {
            launcher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            )
        } else {
            launcher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            )
        }
    }
}

/**
 * Asks the user to turn Bluetooth on. Reports 8 when there is no Bluetooth adapter,
 * 9 when Bluetooth is (or was turned) on and 10 when the user declined.
 */
@Composable
fun OpenBluetoothRequest(
    openResult: (Int) -> Unit
) {
    val context = LocalContext.current
    // A null adapter means the device has no Bluetooth hardware, which gives code 8.
    val bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    if (bluetoothAdapter == null) {
        openResult(8)
    } else if (bluetoothAdapter.isEnabled) {
        openResult(9)
    } else {
        // The launcher is registered only in the branch where Bluetooth is off, the only case that
        // needs the prompt.
        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                openResult(9)
            } else {
                openResult(10)
            }
        }
        LaunchedEffect(openResult) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            launcher.launch(enableBtIntent)
        }
    }
}
