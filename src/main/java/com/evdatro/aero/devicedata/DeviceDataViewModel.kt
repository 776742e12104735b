/*
 * Loads one device's detail record and pollutant readings from the repository, publishes them as a
 * DeviceInfoState flow, and keeps refreshing them through a main-looper Handler. getDeviceInfo
 * does the first load and moves the state through 2, then 3 or 4; later polls go through
 * handleMessage and updateDeviceInfo. A refresh is queued 60 seconds after a finished poll, or 10
 * seconds later when the network is down, pulling is paused or a load is still in state 2. A
 * change to the index-unit setting triggers an immediate refresh, and onCleared drops queued polls
 * and the settings listener.
 */
package com.evdatro.aero.devicedata

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.aero.devicedata.uistate.DeviceInfoState
import com.evdatro.base.BaseApplication
import com.evdatro.base.log.AppLogger
import com.evdatro.base.mmkv.DataChangeListener
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.base.utils.NetworkUtils
import com.evdatro.base.utils.intId
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.device.DeviceDepository
import com.evdatro.business.pollutant.Pollutant
import com.evdatro.business.pollutant.PollutantDataUtils
import com.evdatro.business.pollutant.PollutantShowDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DeviceDataViewModel : ViewModel() {

    private val logTag = "DeviceDataViewModel"

    private fun createDepository(): DeviceDepository = DeviceDepository.getInstance()
    /**
     * The repository singleton is fetched on first use, not at construction.
     */
    private val depositoryDelegate: Lazy<DeviceDepository> = lazy { createDepository() }
    private val depository: DeviceDepository by depositoryDelegate

    private fun createDeviceInfoFlow(): MutableStateFlow<DeviceInfoState> = MutableStateFlow(DeviceInfoState(0))
    private val deviceInfoFlowDelegate: Lazy<MutableStateFlow<DeviceInfoState>> = lazy { createDeviceInfoFlow() }
    private fun deviceInfoFlowInternal(): MutableStateFlow<DeviceInfoState> = deviceInfoFlowDelegate.value
    /**
     * Outside code gets a read-only view of the same MutableStateFlow, so only send can emit.
     */
    private val publicDeviceInfoFlowDelegate: Lazy<StateFlow<DeviceInfoState>> = lazy { deviceInfoFlowInternal() }
    val deviceInfoFlow: StateFlow<DeviceInfoState> by publicDeviceInfoFlowDelegate

    /**
     * Runs on the main looper, so handleMessage and its polling run on the main thread; returning
     * true marks each message as handled.
     */
    private fun createHandler(): Handler = Handler(Looper.getMainLooper()) { msg -> handleMessage(msg) }
    private val handlerDelegate: Lazy<Handler> = lazy { createHandler() }
    private val handler: Handler by handlerDelegate
    /**
     * Set by canPullData; while false, a queued poll is deferred by 10 seconds instead of
     * fetching.
     */
    private var canPull = true

    private val unitChangeListener: DataChangeListener = object : DataChangeListener {
        override fun changed(oldValue: Any, newValue: Any) {
            // Unit changes before getDeviceInfo has set a MAC are ignored.
            if (deviceMac.isEmpty()) return
            updateDeviceInfo()
        }
    }

    init {
        // Paired with removeListener in onCleared, so the listener does not outlive the ViewModel.
        SettingMMkv.addListener(SettingFiled.INDEX_UNIT, unitChangeListener)
    }

    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MESSAGE_UPDATE_DATA -> {
                if (NetworkUtils.networkAvailable() && canPull) {
                    // Returns without queuing another message, so polling stops until
                    // getDeviceInfo or a unit change restarts it.
                    if (deviceMac.isEmpty()) return true
                    updateDeviceInfo()
                } else {
                    handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_DATA, 10 * 1000)
                }
            }
        }
        return true
    }

    private var deviceId = ""
    private var deviceMac = ""

    private fun markDeviceInfoLoading() {
        // copy keeps the last data and changes only the state.
        send(deviceInfoFlowInternal().value.copy(state = 2))
    }

    private fun onDeviceInfoError() {
        send(deviceInfoFlowInternal().value.copy(state = 4))
        // Clearing first keeps a single retry queued, 10 seconds out.
        handler.removeMessages(MESSAGE_UPDATE_DATA)
        handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_DATA, 10 * 1000)
    }

    private fun onDeviceInfoSuccess(data: Pair<DeviceDataDetailInfo, List<PollutantShowDetail>>) {
        handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_DATA, 60 * 1000)
        viewModelScope.launch(Dispatchers.IO) {
            send(deviceInfoFlowInternal().value.copy(3, data.first, data.second))
            data.first?.let { depository.saveDevice(it) }
        }
    }

    private fun scheduleNextPoll() {
        handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_DATA, 60 * 1000)
    }

    private fun onUpdateSuccess(data: Pair<DeviceDataDetailInfo, List<PollutantShowDetail>>) {
        // Unlike the first load, a background refresh also passes the current time as the fourth
        // copy argument.
        send(deviceInfoFlowInternal().value.copy(3, data.first, data.second, System.currentTimeMillis()))
        handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_DATA, 60 * 1000)
    }

    private fun noOp() = Unit

    /**
     * The flow value changes only when the launched coroutine runs, so a read right after send may
     * still see the old state.
     */
    private fun send(e: DeviceInfoState) {
        viewModelScope.launch(Dispatchers.Main) {
            deviceInfoFlowInternal().emit(e)
        }
    }

    private fun updateDeviceInfo() {
        // Dropping queued messages keeps only one poll pending at a time.
        handler.removeMessages(MESSAGE_UPDATE_DATA)
        // A request is still loading: try again later
        if (deviceInfoFlowInternal().value.state == 2) {
            handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_DATA, 10 * 1000)
            return
        }
        // noOp leaves the state unchanged so shown data stays visible, and a failed refresh just
        // waits 60 seconds without emitting state 4.
        getDeviceData(::noOp, ::scheduleNextPoll, ::onUpdateSuccess)
    }

    private fun getDeviceData(start: () -> Unit, error: () -> Unit, success: (Pair<DeviceDataDetailInfo, List<PollutantShowDetail>>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            start()

            // The fetch and all three callbacks run on the IO dispatcher, not the main thread.
            val baseData = depository.getDeviceInfo(deviceId.intId(), deviceMac)
            if (baseData.success && baseData.data != null) {
                val data = baseData.data as List<DeviceDataDetailInfo?>
                if (data.isEmpty()) {
                    error()
                    return@launch
                }

                // A null first entry falls through to error(), like an unsuccessful response.
                data.first()?.let {
                    val pollutantShowData = mutableListOf<PollutantShowDetail>()
                    // A deviceStatus of 1 counts as online for getFinalData; any other value
                    // counts as offline.
                    val isOnline = it.deviceStatus == 1
                    // Output keeps SHOW_LIST order, minus entries whose canShow() is false.
                    SHOW_LIST.forEach { poll ->
                        val showDetail = PollutantDataUtils.getFinalData(it, poll, online = isOnline)
                        if (showDetail.canShow()) {
                            pollutantShowData.add(showDetail)
                        }
                        AppLogger.d(logTag, "showDetail = $showDetail, it=$poll")
                    }
                    success(Pair(it, pollutantShowData))
                    return@launch
                }
            }

            error()
        }
    }

    fun canPullData(canPull: Boolean) {
        this.canPull = canPull
        if (this.canPull) {
            // An immediate poll is sent only if none is queued and no load is in state 2, avoiding
            // duplicate requests.
            if (!handler.hasMessages(MESSAGE_UPDATE_DATA) && deviceInfoFlowInternal().value.state != 2) {
                handler.sendEmptyMessage(MESSAGE_UPDATE_DATA)
            }
        } else {
            handler.removeMessages(MESSAGE_UPDATE_DATA)
        }
    }

    /**
     * The id and MAC stored here are reused by every later poll and by jumpDeviceConfig.
     */
    fun getDeviceInfo(deviceID: String, deviceMac: String) {
        this.deviceId = deviceID
        this.deviceMac = deviceMac

        getDeviceData(
            start = { markDeviceInfoLoading() },
            error = { onDeviceInfoError() },
            success = { onDeviceInfoSuccess(it) }
        )
    }

    /**
     * 跳转到配网页面
     */
    fun jumpDeviceConfig(finish: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // The saved record is read on IO; activities are then started on the main thread.
            val info = withContext(Dispatchers.IO) { depository.getSaveDeviceInfo(deviceId) }
            if (info == null) {
                AppLogger.e(logTag, "jumpDeviceConfig deviceInfo is error")
                return@launch
            }

            // If the device's MAC is found over BLE, the config screen opens and finish() runs;
            // otherwise the connect screen opens and the caller is left open.
            if (BleServiceManager.getInstance().isFounded(info.mac)) {
                ConfigDeviceActivity.start(BaseApplication.context, info)
                finish()
            } else {
                BleConnectActivity.start(BaseApplication.context, info)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        AppLogger.d(logTag, "onCleared")
        handler.removeMessages(MESSAGE_UPDATE_DATA)
        SettingMMkv.removeListener(SettingFiled.INDEX_UNIT, unitChangeListener)
    }

    companion object {
        /**
         * The order here sets the order of the pollutant list sent to the flow.
         */
        val SHOW_LIST: List<Pollutant> = listOf(
            Pollutant.AIR_QUALITY_INDEX, Pollutant.PM10,
            Pollutant.PM25, Pollutant.PC03, Pollutant.PC25, Pollutant.TVOC, Pollutant.PC10,
            Pollutant.NOX, Pollutant.OZONE, Pollutant.CO2, Pollutant.NO2, Pollutant.PRESSURE,
            Pollutant.CO, Pollutant.LIGHT, Pollutant.NOISE, Pollutant.TEMPERATURE,
            Pollutant.HUMIDITY, Pollutant.H2, Pollutant.SO2, Pollutant.NH3, Pollutant.HCHO, Pollutant.H2S
        )

        private const val MESSAGE_UPDATE_DATA = 1
    }
}
