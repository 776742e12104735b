/*
 * Runs the add-device flow: the selected device type and the current page number live in
 * `addDeviceFlow`, while Wi-Fi scanning and the Wi-Fi credential write report through
 * `mutableWifiFlow`. The screen moves forward through `selectDevice` (page 1),
 * `enterConnectWifiPage` (page 2), `enterScanDevicePage` (page 3), `findServiceSuccess` (page 4)
 * and `enterAddByMacPage` (page 21), and `onBackKeyPressed` walks back. BLE callbacks from the
 * base class feed `notifyData`: a type 0 result starts a 30-second timeout, and a type 11 result
 * cancels it, sends a time calibration and registers the device with `addDevice`. Every state
 * change goes through `send`, which emits on the main dispatcher.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.uistate.AddDeviceState
import com.evdatro.aero.addconfigdevice.uistate.WifiState
import com.evdatro.aero.addconfigdevice.uistate.resetData
import com.evdatro.aero.base.BaseConnectViewModel
import com.evdatro.base.BaseApplication
import com.evdatro.base.ToastUtil
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.log.AppLogger
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.base.utils.String as resourceString
import com.evdatro.base.utils.getString
import com.evdatro.base.utils.macAvailable
import com.evdatro.base.utils.getSaveMac
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.config.ConfigResult
import com.evdatro.business.config.TimeCalibrationConfigInfo
import com.evdatro.business.config.WifiConfig
import com.evdatro.business.device.AddDeviceData
import com.evdatro.business.device.AeroNode
import com.evdatro.business.device.DeviceDepository
import com.evdatro.configsdk.ble.ScanDevice
import com.evdatro.aero.devicedata.DeviceDataActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AddDeviceViewModel: BaseConnectViewModel() {
    
    /**
     * Also returned by the `tag` override, so the base class logs under the same name.
     */
    private val logTag = "AddDeviceViewModel"
    
    /**
     * Assigned only inside `startScanWifi`, so before the first scan `connectionInfo` and
     * `scanResults` read through it give null or an empty list.
     */
    private var wifiManager: WifiManager? = null
    private var currentSsid: String? = null
    
    /**
     * Starts at page 0, the page from which the back key leaves the flow.
     */
    private val addDeviceFlow by lazy { MutableStateFlow(AddDeviceState(page = 0)) }

    /**
     * State -1 is idle, 2 is busy (scanning, writing or connecting), 3 is scan success with
     * results and 4 is scan failure, as set by the methods below.
     */
    private val mutableWifiFlow by lazy { MutableStateFlow(WifiState(state = -1)) }
    
    private val depository by lazy { DeviceDepository.instance }

    /**
     * Runs on the main looper and receives only the delayed message 100 posted by `notifyData` as
     * a Wi-Fi connection timeout.
     */
    private val handler by lazy { Handler(Looper.getMainLooper(), ::handleWifiMessage) }

    /**
     * Acts as a one-shot receiver: it unregisters itself after any broadcast it gets, so each
     * `startScanWifi` call registers it again.
     */
    private val wifiScanReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                AppLogger.d(logTag, "action = ${intent?.action}")
                if (intent?.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                    // A false value means the system delivered no fresh results for this scan, so
                    // the old list is not reported as a success.
                    val updated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                    AppLogger.d(logTag, "wifiScanReceiver $updated")
                    if (updated) {
                        handleScanSuccess()
                    } else {
                        handleScanFailure()
                    }
                }
                unregisterReceiver()
            }
        }
    }

    /**
     * Retrieves and stores the SSID of the currently connected Wi-Fi network.
     * 
     * Extracts the SSID from the current WifiInfo and removes leading and trailing quotes
     * before storing in the instance variable `currentSsid`. The resulting SSID is logged.
     */
    @SuppressLint("MissingPermission")
    private fun getCurrentConnectedWifi() {
        try {
            val wifiInfo = wifiManager?.connectionInfo
            val rawSsid = wifiInfo?.ssid
            // For example, a raw SSID of "\"Home\"" becomes Home, while the system placeholder
            // "<unknown ssid>" becomes null.
            currentSsid = rawSsid?.removePrefix("\"")?.removeSuffix("\"")?.takeIf { it != "<unknown ssid>" }
            AppLogger.d(logTag, "Current connected WiFi SSID: $currentSsid")
        } catch (e: Exception) {
            AppLogger.e(logTag, "Failed to get current WiFi: ${e.message}")
            currentSsid = null
        }
    }

    /**
     * Retrieves the current connected Wi-Fi SSID.
     *
     * @return The SSID of the currently connected Wi-Fi network, or null if none.
     */
    fun getCurrentConnectedWifiSSID(): String? {
        return currentSsid
    }

    /**
     * Page 21 sits outside the numeric sequence, and `onBackKeyPressed` sends it straight back to
     * page 1.
     */
    fun enterAddByMacPage() {
        send(addDeviceFlow.value.copy(page = 21))
    }

    /**
     * Jumps to the DeviceDataActivity after a device is successfully added.
     * 
     * @param deviceID The ID of the newly added device.
     * @param deviceMac The MAC address of the newly added device.
     */
    fun jumpToDeviceActivity(deviceID: String, deviceMac: String) {
        // Uses the application context because the view model holds no activity.
        viewModelScope.launch(Dispatchers.Main) {
            DeviceDataActivity.start(BaseApplication.context, deviceID, deviceMac)
        }
    }
    
    /**
     * Initiates a Wi-Fi scan and registers a broadcast receiver to handle the scan results.
     * 
     * - Prevents concurrent scans.
     * - Registers `wifiScanReceiver` to listen for scan results.
     * - Starts the scan asynchronously on an IO dispatcher.
     */
    @SuppressLint("MissingPermission")
    fun startScanWifi() {
        // State 2 is also set by `setWifiInfo` and by the type 0 branch of `notifyData`, so a scan
        // request is ignored while credentials are being written or connecting as well.
        if (mutableWifiFlow.value.state == 2) {
            // Scanning is already in progress.
            return
        }

        // Marks the scan as busy before the IO coroutine starts, so an immediate second call hits
        // the guard above once the emission has run.
        send(mutableWifiFlow.value.copy(state = 2, msg = ""))
        viewModelScope.launch(Dispatchers.IO) {
            wifiManager =
                BaseApplication.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Get the currently connected Wi-Fi
            getCurrentConnectedWifi()

            val intentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            // The receiver is registered before `startScan` so that the results broadcast cannot
            // arrive unobserved.
            BaseApplication.instance.registerReceiver(wifiScanReceiver, intentFilter)
            val success = wifiManager?.startScan()
            AppLogger.d(logTag, "ScanWifi success = $success")
            // A false result, or null when no WifiManager was obtained, means no broadcast will
            // follow, so the receiver is removed here and the failure is reported at once.
            if (success != true) {
                unregisterReceiver()
                handleScanFailure()
            }
        }
    }

    /**
     * Unregisters the Wi-Fi scan broadcast receiver.
     */
    private fun unregisterReceiver() {
        // Both `onReceive` and the failed-start path call this, and unregistering a receiver that
        // is not registered throws IllegalArgumentException, which is caught and logged.
        try {
            BaseApplication.instance.unregisterReceiver(wifiScanReceiver)
        } catch (e: Exception) {
            AppLogger.e(logTag, "unregisterReceiver e:${e.message}")
        }
    }

    /**
     * Handles Wi-Fi scan failure by updating the Wi-Fi state to indicate a failed scan.
     */
    private fun handleScanFailure() {
        // Keeps any list from an earlier scan and changes only the state to 4.
        val scanFailure = mutableWifiFlow.value.copy(state = 4)
        send(scanFailure)
    }

    /**
     * Handles the successful completion of a Wi-Fi scan.
     * 
     * Updates the Wi-Fi state to indicate scan success and includes the list of scan results.
     */
    @SuppressLint("MissingPermission")
    private fun handleScanSuccess() {
        val results = wifiManager?.scanResults ?: listOf()
        val scanSuccess = mutableWifiFlow.value.copy(state = 3, list = results)
        send(scanSuccess)
    }

    // Message 100 signals that the Wi-Fi connection timed out.
    private fun handleWifiMessage(msg: Message): Boolean {
        // Returning true marks every message as handled. Only `what == 100` has an effect.
        when (msg.what) {
            100 -> {
                viewModelScope.launch {
                    ToastUtil.showToast(resourceString(R.string.wifi_connect_try_again))
                    // A new `version` timestamp makes the state unequal to the previous one, so
                    // the StateFlow emits even when the other fields already match.
                    send(mutableWifiFlow.value.copy(state = -1, version = System.currentTimeMillis()))
                }
            }
        }
        return true
    }



    override fun onBackKeyPressed(): Boolean {
        // At page 0 or below it publishes page -1 and returns false, which leaves the back press
        // to the caller.
        if (addDeviceFlow.value.page <= 0) {
            send(addDeviceFlow.value.copy(page = -1))
            return false
        }
        val page = addDeviceFlow.value.page
        when (page) {
            // Leaving the BLE scan page stops the scan and clears its results. Leaving page 4
            // clears the Wi-Fi list synchronously instead of through `send`.
            3 -> {
                BleServiceManager.instance.stopScan()
                clearScanData()
            }
            4 -> {
                mutableWifiFlow.value = mutableWifiFlow.value.copy(state = -1, list = listOf())
            }
        }
        
        // For example, page 21 goes back to 1 and page 4 goes back to 3. The `state` is reset to
        // -1 either way.
        val newPage = if (page == 21) {
            1
        } else {
            page - 1
        }
        send(addDeviceFlow.value.copy(page = newPage, state = -1))
        return true
    }

    override fun findServiceSuccess(scanDevice: ScanDevice) {
        // Clears the earlier flow data with `resetData` before moving to the Wi-Fi credentials
        // page.
        send(addDeviceFlow.value.resetData().copy(page = 4))
    }

    override fun connectFailed(scanDevice: ScanDevice, msg: String) {
        ToastUtil.showToast(msg)
        send(addDeviceFlow.value.copy(state = -1))
    }

    override fun notifyData(content: ConfigResult) {
        AppLogger.d(logTag, "notifyData = $content")
        if (content.configSuccess()) {
            // Types 0 and 11 are the same ones that `handleEvent` accepts.
            when (content.type) {
                0 -> {
                    // Removing any pending timeout first means a repeated type 0 result restarts
                    // the 30-second timer instead of adding a second one.
                    handler.removeMessages(100)
                    handler.sendEmptyMessageDelayed(100, 30 * 1000L)
                    ToastUtil.showToast("Write successfully, start connecting to WiFi.")
                    send(mutableWifiFlow.value.copy(state = 2, msg = resourceString(R.string.connecting)))
                }
                11 -> {
                    // Type 11 confirms the Wi-Fi connection. It writes the time calibration,
                    // cancels the timeout and registers the device described by the base class's
                    // `findBleDeviceInfo`.
                    sendTimeCalibration()
                    handler.removeMessages(100)
                    ToastUtil.showToast("Wi-Fi connected.")
                    send(mutableWifiFlow.value.copy(state = -1, version = System.currentTimeMillis()))
                    val macAddress = findBleDeviceInfo.device.mac
                    val deviceName = findBleDeviceInfo.device.name
                    val sn = findBleDeviceInfo.device.sn
                    addDevice(macAddress, deviceName, sn)
                }
            }
        } else {
            // Any unsuccessful result shows its message, or a generic one when `msg` is null, and
            // returns the Wi-Fi state to idle.
            val msg = content.msg
            ToastUtil.showToast(msg ?: resourceString(R.string.config_failed))
            send(mutableWifiFlow.value.copy(state = -1, version = System.currentTimeMillis()))
        }
    }

    fun addDevice(mac: String, name: String, sn: String = "") {

        viewModelScope.launch(Dispatchers.IO) {
            // The MAC is normalised by `getSaveMac` and checked before the busy state is
            // published, so a rejected address leaves the UI state unchanged.
            val macAddress = mac.getSaveMac()
            if (!macAddress.macAvailable()) {
                ToastUtil.showToast("The mac address is invalid")
                return@launch
            }
            send(addDeviceFlow.value.copy(state = 2, msg = ""))
            val rsp = depository.addDevice(macAddress, name, sn)
            if (!rsp.success) {
                ToastUtil.showToast(rsp.enMessage)
                send(addDeviceFlow.value.copy(state = 4, msg = rsp.enMessage))
                return@launch
            }
            delay(100)
            // Each missing piece (no list, an empty list or no device id) ends the coroutine with
            // no further state update, so the state stays at 2.
            val data = rsp.data as List<AddDeviceData?>? ?: return@launch
            val deviceInfo = data.firstOrNull() ?: return@launch
            val deviceId = deviceInfo.deviceId ?: return@launch
            // Builds the local record from the server's id plus the normalised MAC, name and
            // serial number. State 3 is published before the record is saved.
            val device = DeviceInfo(deviceId.toInt(), macAddress, name, sn)
            val newDeviceState = addDeviceFlow.value.copy(state = 3, deviceData = device)
            send(newDeviceState)
            DeviceDepository.instance.saveDevice(device)
            // The value contains the current time, so it differs on every addition, and anything
            // that watches this setting sees a change.
            SettingMMkv.setValue(SettingFiled.ADD_OR_DELETE_DEVICE, "+" + System.currentTimeMillis())
        }
    }

    override fun handleEvent(notifyData: ConfigResult): Boolean {
        // Returns true only for types 0 and 11, the two that `notifyData` acts on.
        return notifyData.type == 0 || notifyData.type == 11
    }

    override fun scanDeviceFailed(throwable: Throwable) {
        ToastUtil.showToast(throwable.message + ",Please try again")
        send(addDeviceFlow.value.copy(state = -1))
    }

    override fun enterScanDevicePage() {
        send(addDeviceFlow.value.copy(page = 3))
    }

    fun enterConnectWifiPage() {
        send(addDeviceFlow.value.copy(page = 2))
    }
    
    override fun scanDeviceUpdate(deviceList: List<ScanDevice>) {
        send(addDeviceFlow.value.copy(scanDeviceList = deviceList, version = System.currentTimeMillis()))
    }

    override fun startScanDevice() {
        // Publishes the busy state 12 before the base class starts the BLE scan.
        send(addDeviceFlow.value.copy(state = 12))
        super.startScanDevice()
    }

    override fun startConnecting(scanDevice: ScanDevice) {
        ToastUtil.showToast("Start connecting device")
        send(addDeviceFlow.value.copy(state = 12))
    }

    override fun selectDevice(device: String) {
        // Maps the given name to an `AeroNode` and opens page 1 for that device type.
        send(addDeviceFlow.value.copy(device = AeroNode.nameOf(device), page = 1))
    }

    /**
     * The base class reads the device type chosen in `selectDevice` from here.
     */
    override val deviceNode: AeroNode
        get() = addDeviceFlow.value.device

    override val tag: String
        get() = logTag

    /**
     * The first argument is passed to `WifiConfig` as it is, serialised to JSON and written over
     * BLE. A successful write only logs, and connection progress arrives later through
     * `notifyData`.
     */
    fun setWifiInfo(bssid: String, pwd: String) {
        AppLogger.d(logTag, "setWifiInfo ssid: $bssid ")
        send(mutableWifiFlow.value.copy(state = 2, msg = ""))
        val wifiConfig = WifiConfig(bssid, pwd)
        val json = wifiConfig.toJson()
        val byteArray = json.toByteArray()
        BleServiceManager.instance.writeData(
            byteArray,
            { write2Success(it) },
            {
                write2Failed(it)
            }
        )
    }

    private fun write2Success(data: ByteArray) {
        val dataStr = data.getString()
        AppLogger.d(logTag, "write data success = $dataStr")
    }

    /**
     * A failed credential write returns the Wi-Fi state to idle with a new version, so the UI can
     * retry.
     */
    private fun write2Failed(throwable: Throwable) {
        AppLogger.e(logTag, "write data failed msg ${throwable.message}")
        send(mutableWifiFlow.value.copy(state = -1, version = System.currentTimeMillis()))
    }

    /**
     * Writes a default `TimeCalibrationConfigInfo` over BLE. Success and failure are both only
     * logged and never change either flow.
     */
    private fun sendTimeCalibration() {
        val configInfo = TimeCalibrationConfigInfo()
        val json = configInfo.toJson()
        val byteArray = json.toByteArray()
        BleServiceManager.instance.writeData(
            byteArray,
            { writeTimeSuccess(it) },
            { writeTimeFailed(it) }
        )
    }

    private fun writeTimeSuccess(data: ByteArray) {
        val dataStr = data.getString()
        AppLogger.d(logTag, "write time calibration success = $dataStr")
    }

    private fun writeTimeFailed(throwable: Throwable) {
        AppLogger.e(logTag, "write time calibration failed msg ${throwable.message}")
    }

    /**
     * Emits on the main dispatcher so that IO coroutines and BLE callbacks can call it.
     * `addDeviceFlow.value` does not change until that coroutine runs, so a `copy` made right
     * after a `send` may start from the older state.
     */
    private fun send(state: AddDeviceState) {
        viewModelScope.launch(Dispatchers.Main) {
            addDeviceFlow.emit(state)
        }
    }

    private fun send(state: WifiState) {
        viewModelScope.launch(Dispatchers.Main) {
            mutableWifiFlow.emit(state)
            delay(20)
        }
    }

    fun connectWifiFirstRemindContent(): String {
        // The A200_CO2 and A200_CM device types get their own CO2 reminder text, and every other
        // type gets the default text.
        return when (addDeviceFlow.value.device) {
            AeroNode.A200_CO2, AeroNode.A200_CM ->
                resourceString(R.string.connect_wifi_remind_one_co2)
            else ->
                resourceString(R.string.connect_wifi_remind_one)
        }
    }

    fun connectWifiSecondRemindContent(): String {
        return when (addDeviceFlow.value.device) {
            AeroNode.A200_CO2, AeroNode.A200_CM ->
                resourceString(R.string.connect_wifi_remind_two_co2)
            else ->
                resourceString(R.string.connect_wifi_remind_two)
        }
    }

    /**
     * Read-only views of the two mutable flows for the UI to collect.
     */
    val addDeviceState: StateFlow<AddDeviceState> by lazy { addDeviceFlow }

    val wifiFlow: StateFlow<WifiState> by lazy { mutableWifiFlow }

    override fun onCleared() {
        super.onCleared()
        AppLogger.d(logTag, "onCleared---")
    }

    companion object

}
