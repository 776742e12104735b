/*
 * Runs the shared Bluetooth setup flow for subclasses. startScanDevice collects named scan
 * results, one per MAC, and reports them through scanDeviceUpdate. connectDevice stops the scan
 * and connects through BleServiceManager, then either reports connectFailed with a readable
 * message or calls connectSuccess and observeNotification. observeNotification writes the service
 * and notify/write characteristic UUIDs into findBleDeviceInfo, hands them to the manager,
 * registers this object as a listener and enables notifications before findServiceSuccess. Each
 * incoming packet is parsed into a ConfigResult, offered to handleEvent, shown as a toast if
 * unhandled, and always passed to notifyData.
 */
package com.evdatro.aero.base

import androidx.lifecycle.ViewModel
import com.evdatro.aero.R
import com.evdatro.base.ToastUtil
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.String
import com.evdatro.base.utils.TypedArray
import com.evdatro.base.utils.getJson
import com.evdatro.base.utils.getString
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.ble.FindBleDeviceInfo
import com.evdatro.business.ble.INotifyListener
import com.evdatro.business.config.ConfigResult
import com.evdatro.business.device.AeroNode
import com.evdatro.business.device.DeviceModel
import com.evdatro.configsdk.ble.ScanDevice
import com.evdatro.configsdk.fishleap.BleServiceData
import com.polidea.rxandroidble3.exceptions.BleDisconnectedException
import com.polidea.rxandroidble3.exceptions.BleGattCallbackTimeoutException
import com.polidea.rxandroidble3.exceptions.BleGattCannotStartException

/**
 * @description: 配网公共步骤
 *     1.扫描设备 startScanDevice
 *     2.成功/失败 scanDeviceUpdate
 *     3.连接设备 connectDevice
 *     4.成功/失败 connectSuccess
 *     5.找服务
 *     6.成功/失败 findServiceSuccess
 *     7.开启监听 observeNotification
 */

abstract class BaseConnectViewModel : ViewModel(), IConnectDevice, INotifyListener {

    abstract override val deviceNode: AeroNode

    /**
     * Set when a connect starts, and cleared in both connect callbacks and in clearScanData; while
     * it is true, connectDevice returns at once.
     */
    protected var connecting = false //连接中.

    // 设备列表
    private val deviceList: MutableList<ScanDevice> by lazy {
        ArrayList<ScanDevice>()
    }

    // 存储设备mac. 检查是否已添加
    private val deviceMacSet by lazy { HashSet<String>() }

    /**
     * Name fragments read once from the device_type array resource, taking each entry as a string
     * resource ID with 0 as the default; a scanned name containing any of them marks the device as
     * isAero.
     */
    private val deviceTypeSet by lazy {
        val set = HashSet<String>()
        TypedArray(R.array.device_type) {
            for (i in 0 until it.length()) {
                set.add(String(it.getResourceId(i, 0)))
            }
        }
        set
    }

    abstract val tag: String

    /**
     * Replaced by the discovered list on a successful connect; observeNotification reads it to
     * pick the UUIDs.
     */
    protected var bleServices: MutableList<BleServiceData> = mutableListOf()

    /**
     * Rebuilt through copy() at every step: reset at each connect, given the device on success,
     * and then filled with service and characteristic UUIDs in observeNotification.
     */
    var findBleDeviceInfo = FindBleDeviceInfo()

    abstract override fun enterScanDevicePage()

    /**
     * Also unregisters from notifications, so packets stop reaching receiveData until
     * observeNotification runs again.
     */
    open fun clearScanData(){
        deviceList.clear()
        deviceMacSet.clear()
        connecting = false
        bleServices.clear()
        BleServiceManager.getInstance().unregisterNotifyListener(this)
    }

    override fun connectDevice(scanDevice: ScanDevice) {
        // A second call while a connect is pending is ignored, so two quick taps cannot open two
        // connections.
        if (connecting) return
        // Reset first so that UUIDs from a previous device cannot carry over into this connection.
        findBleDeviceInfo = findBleDeviceInfo.resetData()

        startConnecting(scanDevice)
        connecting = true
        BleServiceManager.getInstance().stopScan()
        AppLogger.d(tag, "connectDevice deviceInfo =${scanDevice}")
        BleServiceManager.getInstance()
            .connectDevice(scanDevice.mac, { findBleServiceList ->
                AppLogger.d(tag, "connectDevice and findBleService success")
                // Cleared on success as well as on failure, so connectDevice accepts a new request
                // once either callback has run.
                this.connecting = false

                findBleServiceList.forEach { itItem ->
                    AppLogger.d(tag, "serverUUID ${itItem.serverUUID}")
                    itItem.characters?.forEach {
                        AppLogger.d(tag, "----character = ${it}")
                    }
                }

                // bleServices and the device must be stored before observeNotification, which
                // reads bleServices to choose the UUIDs.
                bleServices = findBleServiceList
                findBleDeviceInfo = findBleDeviceInfo.copy(
                    device = scanDevice
                )

                AppLogger.d(tag, "setDevice data = $findBleDeviceInfo")
                connectSuccess(scanDevice, bleServices)
                observeNotification(scanDevice)
            }, {
                this@BaseConnectViewModel.connecting = false
                AppLogger.d(tag, "connectDevice failed ${it.message}")
                // Maps known RxAndroidBle failures to a message for connectFailed. The disconnect
                // case and the fallback use localized resources, while the two GATT cases use
                // fixed English text.
                val errorMsg = when (it) {
                    is BleDisconnectedException -> {
                        AppLogger.d(tag, "connectDevice 设备断开连接")
                        String(R.string.device_is_disconnected)
                    }

                    is BleGattCannotStartException -> {
                        AppLogger.d(tag, "connectDevice GATT无法启动")
                        "GATT cannot be started, please restart the device."
                    }

                    is BleGattCallbackTimeoutException -> {
                        AppLogger.d(tag, "connectDevice GATT操作超时")
                        "GATT operation, please restart the Bluetooth module."
                    }

                    else -> {
                        it.printStackTrace()
                        String(R.string.connection_failed)
                    }
                }
                connectFailed(scanDevice, errorMsg)
            })
    }

    /**
     * 开始链接
     */
    abstract fun startConnecting(scanDevice: ScanDevice)

    /**
     * 连接成功
     */
    open fun connectSuccess(scanDevice: ScanDevice, findBleServiceList: List<BleServiceData>) {
        // The idle monitor starts only when the device name contains the checked substring; a null
        // name skips it. Overrides must call super to keep this behavior.
        if (scanDevice.name?.contains("A200") == true) {
            AppLogger.d(tag, "A200 device connected, starting idle monitor")
            BleServiceManager.getInstance().startIdleMonitor()
        }
    }

    /**
     * 连接失败, 更新view
     */
    abstract fun connectFailed(scanDevice: ScanDevice, msg: String)

    /**
     * Returns the same lazily built list on every read.
     */
    override val allDeviceInfoList: List<DeviceModel>
        get() = allDeviceModels

    // 全部的设备列表
    private val allDeviceModels by lazy {
        val list = mutableListOf<DeviceModel>()
        list.add(DeviceModel(AeroNode.A100, AeroNode.A100.showName))
        list.add(DeviceModel(AeroNode.A101C, AeroNode.A101C.showName))
        list.add(DeviceModel(AeroNode.A200_CO2, AeroNode.A200_CO2.showName))
        list.add(DeviceModel(AeroNode.A200_CM, AeroNode.A200_CM.showName))
        list
    }

    abstract override fun onBackKeyPressed(): Boolean

    abstract override fun selectDevice(device: String)

    open fun blePermissionGranted() {
    }

    // 处理data数据.
    open fun handleEvent(notifyData: ConfigResult): Boolean = false

    /**
     * Called for every received packet after handleEvent and any toast, whether or not the event
     * was handled.
     */
    open fun notifyData(content: ConfigResult) {

    }

    /**
     * 打开监听
     */
    private fun observeNotification(deviceInfo: ScanDevice) {
        // Every service whose UUID contains the fixed fragment is used, so if several match, the
        // last one's UUIDs win. Inside it, a Notify characteristic sets the notify UUID and a
        // Write characteristic sets the write UUID; all others are ignored. If nothing matches,
        // those fields keep their resetData values.
        bleServices.forEachIndexed { _, it ->
            // 判断是否是目标服务.
            if (it.serverUUID.contains("0000fff1")) {
                findBleDeviceInfo = findBleDeviceInfo.copy(
                    serverUUID = it.serverUUID
                )
                it.characters?.forEach { character ->
                    AppLogger.d(tag, "character = $character")
                    when (character.despPro) {
                        "Notify" -> {
                            findBleDeviceInfo = findBleDeviceInfo.copy(
                                notifyCharacterUUID = character.uuid
                            )
                        }

                        "Write" -> {
                            findBleDeviceInfo = findBleDeviceInfo.copy(
                                writeCharacterUUID = character.uuid
                            )
                        }
                    }
                }
            }
        }

        // The manager gets the chosen UUIDs before the listener is registered and setNotify is
        // called; findServiceSuccess is reached only after all three steps.
        BleServiceManager.getInstance().setFindDeviceInfo(findBleDeviceInfo)
        // 注册监听
        BleServiceManager.getInstance().registerNotifyListener(this)
        // 开启监听
        BleServiceManager.getInstance().setNotify()
        AppLogger.d(tag, "observeNotification info = $findBleDeviceInfo")
        findServiceSuccess(deviceInfo)
    }

    /**
     * 服务查找成功, 监听已开启
     */
    abstract fun findServiceSuccess(scanDevice: ScanDevice)

    override fun onCleared() {
        super.onCleared()
        // Stops the manager from delivering packets to this ViewModel after it is destroyed.
        BleServiceManager.getInstance().unregisterNotifyListener(this)
    }

    // 接收报文
    override fun receiveData(data: ByteArray, mac: String) {
        // Decodes the bytes to a string, then to JSON, then to a ConfigResult. A subclass claims
        // the result by returning true from handleEvent, which suppresses the default toasts.
        val msg = data.getString().getJson()
        AppLogger.d(tag, "receiveData $msg")
        val notifyData = ConfigResult.getResultInfo(msg)
        if (handleEvent(notifyData)) {
            // 已处理
        } else {
            if (notifyData.configSuccess()) {
                ToastUtil.showToast("Config success")
            } else {
                // A null or empty msg falls back to the localized config_failed text.
                if ((notifyData.msg?.length ?: 0) > 0) {
                    ToastUtil.showToast("Config failed ${notifyData.msg}")
                } else {
                    ToastUtil.showToast(String(R.string.config_failed))
                }
            }
        }
        notifyData(notifyData)
    }

    // 监听失败
    override fun receiveFailed(throwable: Throwable, mac: String) {
        // Failures are only logged; subclasses are not told about them.
        AppLogger.d(tag, "receiveData failed msg ${throwable.message}")
    }

    /**
     * 开始扫描设备. 获取设备列表
     */
    override fun startScanDevice() {
        // Both collections are reset, so a new scan starts empty and a device seen in an earlier
        // scan can be listed again.
        deviceList.clear()
        deviceMacSet.clear()

        BleServiceManager.getInstance()
            .scanDevice(scanCallback = {
                if (it.name.isNullOrEmpty()) {
                } else {
                    // Results without a name were skipped by the check above, so the fallback to
                    // an empty string is never used here.
                    val name = it.name ?: ""
                    AppLogger.d(tag, "扫描到设备 : ${it.name}")
                    // Each MAC is reported only once per scan; repeated advertisements return
                    // early without calling scanDeviceUpdate.
                    if (deviceMacSet.contains(it.mac)) {
                        return@scanDevice
                    }
                    deviceMacSet.add(it.mac)
                    AppLogger.d(tag, "startScanDevice device= $it")
                    // Substring match against the configured fragments; only flagged devices get
                    // an icon, looked up through AeroNode.containsName.
                    val isAero = deviceTypeSet.any { type ->
                        name.contains(type)
                    }
                    it.isAero = isAero
                    if (it.isAero) {
                        val node = AeroNode.containsName(name)
                        it.deviceIconRes = node.deviceIcon
                    }
                    deviceList.add(it)

                    // Called after each new device with the whole accumulated list, not just the
                    // new entry.
                    scanDeviceUpdate(deviceList)
                }
            }, scanError = {
                BleServiceManager.getInstance().stopScan()
                scanDeviceFailed(it)
            })
    }

    /**
     * On a scan error, this runs after the scan has already been stopped.
     */
    abstract fun scanDeviceFailed(throwable: Throwable)

    abstract fun scanDeviceUpdate(deviceList: List<ScanDevice>)
}
