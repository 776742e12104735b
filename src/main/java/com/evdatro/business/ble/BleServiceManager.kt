/*
 * Wraps RxAndroidBle as a single shared manager that scans for peripherals, connects to one device
 * at a time, discovers its services, relays notifications to registered listeners and writes to
 * one characteristic. A replayed connection observable is kept per MAC and ended through
 * disconnectSubject, so connect, notify and write calls all share one GATT link. deviceInfo
 * supplies the MAC and the notify and write UUIDs, so setFindDeviceInfo must run before setNotify
 * or writeData. Every subscription is also held in one CompositeDisposable, which release() clears
 * before resetting all device state; an idle timeout also triggers release().
 */
package com.evdatro.business.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.evdatro.aero.R
import com.evdatro.base.BaseApplication
import com.evdatro.base.GlobalSwitch
import com.evdatro.base.ToastUtil
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.String
import com.evdatro.base.utils.getSaveMac
import com.evdatro.configsdk.ble.FindCharacter
import com.evdatro.configsdk.ble.ScanDevice
import com.evdatro.configsdk.fishleap.BleServiceData
import com.jakewharton.rx3.ReplayingShare
import com.polidea.rxandroidble3.LogConstants
import com.polidea.rxandroidble3.LogOptions
import com.polidea.rxandroidble3.RxBleClient
import com.polidea.rxandroidble3.RxBleConnection
import com.polidea.rxandroidble3.RxBleDevice
import com.polidea.rxandroidble3.RxBleDeviceServices
import com.polidea.rxandroidble3.Timeout
import com.polidea.rxandroidble3.scan.ScanSettings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class BleServiceManager {

    /**
     * Each of these per-operation handles is also added to disposables, so the matching stop
     * method removes it from there before disposing it.
     */
    private var connectDisposable: Disposable? = null
    private var bleDevice: RxBleDevice? = null
    private var connectionObservable: Observable<RxBleConnection>? = null

    private var notifyDisposable: Disposable? = null

    private var scanDisposable: Disposable? = null

    private var stateDisposable: Disposable? = null

    private var writeDisposable: Disposable? = null

    // idle监控器
    private val idleMonitor: BleIdleMonitor by lazy {
        BleIdleMonitor().apply {
            registerTimeoutListener(object : BleIdleMonitor.OnTimeoutListener {
                override fun onTimeout() {
                    AppLogger.d(TAG, "Idle timeout, disconnecting device")
                    release()
                }
            })
        }
    }

    // 使用CompositeDisposable管理所有rx订阅
    private val disposables = CompositeDisposable()

    /**
     * Emitting on it ends the current connection observable through takeUntil; release() replaces
     * it because a PublishSubject does not replay, and each new connection needs a fresh trigger.
     */
    private var disconnectSubject: PublishSubject<Boolean> = PublishSubject.create()

    private var deviceInfo = FindBleDeviceInfo()


    /**
     * True until getConnectionObservable builds a connection; it makes release() run once per
     * connection and tells a device switch whether an old link must be ended.
     */
    private var released = true


    private val notifyListeners by lazy {
        Collections.synchronizedList(mutableListOf<INotifyListener>())
    }


    /**
     * Created on first use; the log options are global to RxBleClient and are set once here.
     */
    private val rxBleClient: RxBleClient by lazy {
        val client = RxBleClient.create(BaseApplication.getContext())
        // 开启log输出
        RxBleClient.updateLogOptions(
            LogOptions.Builder()
                .setLogLevel(LogConstants.DEBUG)
                .setShouldLogScannedPeripherals(true)
                .build()
        )
        client
    }

    /**
     * Flattens discovered GATT services into BleServiceData, one entry per service, each listing
     * its characteristics as property text plus UUID string.
     */
    private fun getBleServiceData(it: RxBleDeviceServices): MutableList<BleServiceData> {
        val bleList = mutableListOf<BleServiceData>()
        for (bluetoothGattService in it.bluetoothGattServices) {
            val characteristics: List<BluetoothGattCharacteristic> =
                bluetoothGattService.getCharacteristics()
            val characterList = mutableListOf<FindCharacter>()
            for (bluetoothGattCharacteristic in characteristics) {
                val characterProperties: String =
                    describeProperties(bluetoothGattCharacteristic)
                characterList.add(
                    FindCharacter(
                        characterProperties,
                        bluetoothGattCharacteristic.uuid.toString()
                    )
                )
            }
            bleList.add(BleServiceData(bluetoothGattService.uuid.toString(), characterList))
        }
        return bleList
    }

    /**
     * 连接设备并返回连接的Observable对象 如果没有连接则新建一个，多次返回同一个observable
     */
    private fun getConnectionObservable(mac: String): Observable<RxBleConnection> {
        // 检查是否需要重新连接（设备不同）
        if (bleDevice?.macAddress?.getSaveMac() != mac.getSaveMac()) {
            synchronized(this) {
                AppLogger.d(TAG, "Creating new connection for device: $mac")

                bleDevice = rxBleClient.getBleDevice(mac)

                // Moves the disconnect toast observer onto the new device before the old link is
                // ended.
                setConnectState()

                // 中断旧的连接（如果存在）
                if (!released) {
                    disconnectSubject.onNext(true)
                }

                // Drops the previous connect subscription so its retry loop cannot resubscribe to
                // the old device.
                stopConnect()

                // 建立新的连接
                connectionObservable = bleDevice!!.establishConnection(
                    false,
                    Timeout(20, TimeUnit.SECONDS)
                )
                    .takeUntil(disconnectSubject) // 使用disconnectSubject来结束连接
                    .compose(ReplayingShare.instance())
                released = false
            }
        }

        // Reached with the existing observable when the MAC matches; the exception only surfaces
        // if that observable was cleared without bleDevice being cleared.
        return connectionObservable
            ?: throw IllegalStateException("Connection not established. Please connect to a device first.")
    }

    private fun isCharacteristicNotifiable(characteristic: BluetoothGattCharacteristic): Boolean {
        return characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0
    }

    private fun isCharacteristicReadable(characteristic: BluetoothGattCharacteristic): Boolean {
        return characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ != 0
    }

    /**
     * Either write mode counts, so a characteristic with only WRITE_NO_RESPONSE is still reported
     * as writable.
     */
    private fun isCharacteristicWriteable(characteristic: BluetoothGattCharacteristic): Boolean {
        return characteristic.properties and
                (BluetoothGattCharacteristic.PROPERTY_WRITE or
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
    }

    /**
     * 当前设备是否已连接
     */
    private fun isConnected(): Boolean {
        AppLogger.d(TAG, "connectState ${bleDevice?.connectionState}")
        return bleDevice?.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED
    }

    /**
     * Replaces any earlier state observer so only the current device can trigger the disconnected
     * toast.
     */
    private fun setConnectState() {
        stateDisposable?.let {
            disposables.remove(it)
            it.dispose()
        }
        // 初始化连接状态监听
        stateDisposable =
            bleDevice!!.observeConnectionStateChanges().observeOn(AndroidSchedulers.mainThread())
                .subscribe { newState ->
                    AppLogger.d(TAG, "ConnectState newState $newState")
                    if (newState == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
                        ToastUtil.showToast(R.string.device_is_disconnected.String())
                    }
                }
        disposables.add(stateDisposable!!)
    }

    private fun showWriteFailedToast(msg: String) {
        // GlobalSwitch decides whether failures are shown; the callers still receive the error
        // either way.
        if (!GlobalSwitch.showWriteFailedToast()) return
        ToastUtil.showToast("Write failed,$msg")
    }

    private fun stopConnect() {
        connectDisposable?.let {
            disposables.remove(it)
            it.dispose()
        }
    }

    private fun stopNotify() {
        notifyDisposable?.let {
            disposables.remove(it)
            it.dispose()
        }
    }


    @SuppressLint("CheckResult")
    fun connectDevice(
        macAddress: String,
        onSuccess: (MutableList<BleServiceData>) -> Unit,
        onFail: (Throwable) -> Unit
    ) {
        // 如果原来有通知和连接，先取消
        stopNotify()
        stopConnect()

        connectDisposable = getConnectionObservable(macAddress)
            .retryWhen { errors ->
                errors.zipWith(Observable.range(1, 10)) { error: Throwable, retryCount: Int ->
                    Pair(retryCount, error)
                }.flatMap {
                    when {
                        it.first <= 9 -> Observable.timer(1, TimeUnit.SECONDS)
                        else          -> Observable.error(it.second)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .flatMap { rxBleConnection ->
                return@flatMap rxBleConnection.requestMtu(247)
                    .doOnSuccess { AppLogger.d(TAG, "requestMtu success") }
                    .doOnError { AppLogger.d(TAG, "requestMtu error: ${it.message}") }
                    .onErrorComplete()
                    .ignoreElement()
                    .andThen(rxBleConnection.discoverServices().toObservable())
            }
            .map { getBleServiceData(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on error or disposal; the connection observable does not complete by
                // itself, so after success this subscription stays active and holds the link open.
                stopConnect()
            }
            .subscribe(
                {
                    onSuccess(it)
                },
                {
                    onFail(it)
                })
        disposables.add(connectDisposable!!)
    }


    /**
     * False when no device has been recorded; otherwise compares the getSaveMac() forms of both
     * addresses.
     */
    fun isFounded(mac: String): Boolean {
        if (TextUtils.isEmpty(deviceInfo.device.mac)) {
            return false
        }
        return deviceInfo.device.mac.getSaveMac() == mac.getSaveMac()
    }

    /**
     * 注册一个notify的监听对象 用于返回数据
     */
    fun registerNotifyListener(listener: INotifyListener) {
        // Duplicates are ignored so one listener never receives the same notification twice.
        if (notifyListeners.contains(listener)) {
            return
        }
        notifyListeners.add(listener)
    }

    /**
     * 注册超时监听器
     */
    fun registerTimeoutListener(listener: BleIdleMonitor.OnTimeoutListener) {
        idleMonitor.registerTimeoutListener(listener)
    }

    /**
     * Idempotent through the released flag; called directly or by the idle timeout.
     */
    fun release() {
        synchronized(this) {
            if (released) {
                AppLogger.d(TAG, "Already released, skipping")
                return
            }

            AppLogger.d(TAG, "Releasing resources for device: ${deviceInfo.device.mac}")

            // 停止idle监控
            idleMonitor.stop()

            // 清理所有rx订阅
            disposables.clear()

            // 发送断开信号
            disconnectSubject.onNext(true)

            // 重置Subject（为下次连接准备）
            disconnectSubject = PublishSubject.create()

            // 清理notify listener
            synchronized(notifyListeners) {
                notifyListeners.clear()
            }

            // 清理其他资源
            bleDevice = null
            connectionObservable = null
            // A blank FindBleDeviceInfo makes writeData fail fast and isFounded return false until
            // new info is set.
            deviceInfo = FindBleDeviceInfo()
            released = true
        }
    }

    /**
     * 扫描附近的BLE设备
     * @param minute 扫描超时时间（分钟）
     * @param scanCallback 扫描到设备的回调
     */
    fun scanDevice(
        minute: Long = 20,
        scanCallback: (ScanDevice) -> Unit,
        scanError: (Throwable) -> Unit
    ) {
        stopNotify()
        stopConnect()
        stopScan()

        deviceInfo = FindBleDeviceInfo()


        scanDisposable = rxBleClient.scanBleDevices(
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER) // 低功耗模式
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES) // 每个匹配的广播包都回调
                .build()
        ).timeout(minute, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                stopScan()
            }
            .subscribe({ scanResult ->
                val bleDevice = scanResult.bleDevice
                val rssi = scanResult.rssi
                val scanDevice = ScanDevice(
                    bleDevice.name,
                    bleDevice.macAddress,
                    rssi,
                    scanResult.scanRecord.advertiseFlags
                )
                scanCallback(scanDevice)
            }, scanError)
        disposables.add(scanDisposable!!)


    }

    fun setFindDeviceInfo(info: FindBleDeviceInfo) {
        // Merges the new info through copyData; the MAC and the notify and write UUIDs used later
        // are read from this value.
        deviceInfo = deviceInfo.copyData(info)
    }


    /**
     * 设置连接后，通知对应服务和特征的订阅
     */
    fun setNotify() {
        stopNotify()

        notifyDisposable = getConnectionObservable(deviceInfo.device.mac)
            .flatMap { rxBleConnection: RxBleConnection ->
                rxBleConnection.setupNotification(
                    UUID.fromString(deviceInfo.notifyCharacterUUID)
                )
            }
            .doOnNext { notificationObservable ->
                AppLogger.d(TAG, "Notification has been set up")
            }
            .flatMap { notificationObservable: Observable<ByteArray> -> notificationObservable }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Holding the list's lock while iterating keeps register or unregister calls from
                // another thread from breaking the loop.
                synchronized(notifyListeners) {
                    for (listener in notifyListeners) {
                        listener.receiveData(it, deviceInfo.device.mac)
                    }
                }
            }, { error ->
                // Handle an error here.
                synchronized(notifyListeners) {
                    for (listener in notifyListeners) {
                        listener.receiveFailed(error, deviceInfo.device.mac)
                    }
                }
            })
        disposables.add(notifyDisposable!!)
    }

    fun startIdleMonitor() {
        idleMonitor.start()
    }

    fun stopIdleMonitor() {
        idleMonitor.stop()
    }

    /**
     * Also runs from the scan's own doFinally, so the handle is nulled to make a second call do
     * nothing.
     */
    fun stopScan() {
        scanDisposable?.let {
            disposables.remove(it)
            it.dispose()
        }

        scanDisposable = null
    }


    /**
     * 停止写数据
     */
    fun stopWrite() {
        writeDisposable?.let {
            disposables.remove(it)
            it.dispose()
        }
    }

    fun unregisterNotifyListener(listener: INotifyListener) {
        notifyListeners.remove(listener)
    }

    /**
     * 取消注册超时监听器
     */
    fun unregisterTimeoutListener(listener: BleIdleMonitor.OnTimeoutListener) {
        idleMonitor.unregisterTimeoutListener(listener)
    }


    /**
     * writeResultData receives the bytes that RxAndroidBle reports as written; failures go to
     * writeFailed and may also show a toast.
     */
    fun writeData(
        data: ByteArray,
        writeResultData: (ByteArray) -> Unit,
        writeFailed: (Throwable) -> Unit,
        showDeviceMac: Boolean = false
    ) {
        // Without a recorded MAC there is no device to write to, so the call fails before touching
        // the connection.
        if (TextUtils.isEmpty(deviceInfo.device.mac)) {
            showWriteFailedToast("MacAddress is empty")
            writeFailed(Throwable("Mac address cannot be empty"))
            return
        }
        if (showDeviceMac) {
            ToastUtil.showToast("Write data device mac: ${deviceInfo.device.mac}")
        }

        // Each write counts as activity, restarting the idle countdown that would otherwise
        // release the link.
        idleMonitor.reset()

        // Only a finished previous write is removed from disposables here; one still pending stays
        // there while the new handle replaces it.
        writeDisposable?.takeIf { it.isDisposed }?.let { disposables.remove(it) }
        writeDisposable = getConnectionObservable(deviceInfo.device.mac)
            .take(1)
            .subscribeOn(Schedulers.io())
            .flatMap {
                AppLogger.d(TAG, "writeCharacteristic data ")
                return@flatMap it.writeCharacteristic(
                    UUID.fromString(deviceInfo.writeCharacterUUID), data
                ).toObservable()
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                writeResultData(it)
            }, {
                showWriteFailedToast(it.message ?: "")
                writeFailed(it)
            })
        disposables.add(writeDisposable!!)
    }


    /**
     * Builds a space-separated label in Read, Write, Notify order; for example READ plus NOTIFY
     * gives "Read Notify", and no matching flags give an empty string.
     */
    private fun describeProperties(characteristic: BluetoothGattCharacteristic): String {
        val list = mutableListOf<String>()
        if (isCharacteristicReadable(characteristic)) list.add("Read")
        if (isCharacteristicWriteable(characteristic)) list.add("Write")
        if (isCharacteristicNotifiable(characteristic)) list.add("Notify")
        return TextUtils.join(" ", list)
    }


    fun getBleDeviceInfo(): FindBleDeviceInfo {
        return deviceInfo
    }

    companion object {
        private const val TAG = "BleServiceManager"

        /**
         * 单例管理管理类
         */
        @get:JvmName("instanceValue")
        val instance: BleServiceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BleServiceManager()
        }

        fun getInstance() = instance
    }
}
