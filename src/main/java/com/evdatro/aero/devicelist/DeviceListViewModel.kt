/*
 * Keeps the device list screen's state in one StateFlow and updates it from network calls.
 * getDeviceList loads the list, and updateDeviceData fetches details for each device, changing the
 * items in place and emitting again as each one arrives. Rename and delete mark the state 2 while
 * their request runs. A finished load gives 3, and a failed edit gives -1. A main-thread Handler
 * drives timed refreshes: message 1 starts a pass, each finished pass schedules the next one 60 s
 * later, and while offline it retries every 30 s. Each finished emission gets a new version
 * timestamp, so it is never equal to the previous state, even when the same list has only been
 * changed in place.
 */
package com.evdatro.aero.devicelist

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.R
import com.evdatro.aero.display.DataDisplayRepository
import com.evdatro.base.ToastUtil
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.NetworkUtils
import com.evdatro.base.utils.String
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.device.DeviceDepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class DeviceListViewModel : ViewModel() {

    val tag = "DeviceListViewModel"

    // Message 1 refreshes all devices; while offline it is retried later.
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 1) {
                if (NetworkUtils.networkAvailable()) {
                    // Passes the list instance currently shown, which is what lets
                    // updateDeviceData compare lists by identity.
                    updateDeviceData(_listFlow.value.list)
                } else {
                    handler.sendEmptyMessageDelayed(1, 30000L)
                }
            }
            true
        }
    }

    val _listFlow by lazy {
        MutableStateFlow<DeviceListState>(DeviceListState())
    }

    val listFlow: StateFlow<DeviceListState> by lazy {
        _listFlow
    }

    val dataDisplayRepository = DataDisplayRepository()

    private var loadJob: Job? = null

    open fun getDeviceList() {
        // The newest load wins: it cancels one still running, which then sends nothing.
        val load = viewModelScope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
            try {
                val showPolList = dataDisplayRepository.getSelectedPollutants().toList()
                val deviceResult = DeviceDepository.getInstance().getDeviceListFromNetwork()
                // A load cancelled during the request stops here instead of sending a list that is
                // out of date.
                ensureActive()
                if (deviceResult.success && deviceResult.data != null) {
                    deviceResult.data!!.forEach {
                        it.showPolList = showPolList
                    }
                    send(_listFlow.value.copy(deviceResult.data!!, state = 3, version = System.currentTimeMillis()))
                } else {
                    send(_listFlow.value.copy(emptyList(), state = 3, version = System.currentTimeMillis()))
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a superseded load ends quietly. Catching it
                // would send an empty list that could hide the newer load.
                if (e is CancellationException) throw e
                AppLogger.e(tag, "getDeviceList error: ${e.message}")
                send(_listFlow.value.copy(emptyList(), state = 3, version = System.currentTimeMillis()))
            }
        }
        synchronized(this) {
            loadJob?.cancel()
            loadJob = load
        }
        load.start()
    }

    open fun updateDeviceData(devices: List<DeviceDataDetailInfo>, autoUpdate: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            if (autoUpdate) {
                // Drops any pending timed pass so that only one refresh loop stays scheduled. This
                // pass schedules the next one when it ends.
                handler.removeMessages(1)
            }
            devices.forEach {
                try {
                    AppLogger.d(tag, "updateDeviceData = $it")
                    val dataResult = DeviceDepository.getInstance().getDeviceInfo(it.id, it.deviceMac)
                    if (dataResult.success && !dataResult.data.isNullOrEmpty()) {
                        // Only the first detail record is used, and copyData writes it into the
                        // existing item.
                        dataResult.data?.firstOrNull()?.let { current ->
                            it.copyData(current)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.e("DeviceListViewModel", "updateDeviceData error = ${e.message}")
                }
                // Emits after every device, so rows fill in one at a time; the 300 ms delay paces
                // the requests and emissions. A timed pass emits only while its list is still the
                // one shown: a list loaded meanwhile is newer and stays.
                withContext(Dispatchers.Main) {
                    // A search (autoUpdate false) always emits. A timed pass emits only if its
                    // list is still the exact instance shown.
                    if (!autoUpdate || _listFlow.value.list === devices) {
                        _listFlow.emit(_listFlow.value.copy(devices, state = 3, version = System.currentTimeMillis()))
                    }
                }
                delay(300)
            }
            // An empty list skips the loop, so a search emits once to leave the loading state
            // anyway. A timed refresh of an empty list emits nothing: its empty snapshot could
            // otherwise land after, and hide, a list loaded meanwhile.
            if (devices.isEmpty() && !autoUpdate) {
                send(_listFlow.value.copy(devices, state = 3, version = System.currentTimeMillis()))
            }
            if (autoUpdate) {
                // Schedules the next timed pass even when some device requests failed, because
                // those failures were caught inside the loop.
                handler.sendEmptyMessageDelayed(1, 60000L)
            }
        }
    }

    fun updateDeviceName(name: String, editInfo: DeviceDataDetailInfo?) {
        // State 2 means an edit is already running, so this call is ignored until that edit ends.
        if (editInfo == null || _listFlow.value.state == 2) {
            return
        }
        viewModelScope.launch {
            send(_listFlow.value.copy(state = 2))
            withContext(Dispatchers.IO) {
                try {
                    val result = DeviceDepository.getInstance().updateDevice(editInfo.id, name, editInfo.deviceMac)
                    if (result.success) {
                        DeviceDepository.getInstance().updateDeviceName(editInfo.deviceMac, name)
                        // Renames the matching items in place, and the new version makes the
                        // otherwise unchanged state emit. For example, two entries with the same
                        // deviceMac are both renamed.
                        _listFlow.value.list.forEach {
                            if (it.deviceMac == editInfo.deviceMac) {
                                it.deviceName = name
                            }
                        }
                        send(_listFlow.value.copy(_listFlow.value.list, state = 3, version = System.currentTimeMillis()))
                    } else {
                        ToastUtil.showToast("Device name update failed, please try again.")
                        // Setting -1 leaves the busy state but keeps the list as it was.
                        send(_listFlow.value.copy(state = -1))
                    }
                } catch (e: Exception) {
                    AppLogger.e("DeviceListViewModel", "updateDeviceName error: ${e.message}")
                    ToastUtil.showToast("Device name update failed, please try again.")
                    send(_listFlow.value.copy(state = -1))
                }
            }
        }
    }

    open fun deleteDevice(device: DeviceDataDetailInfo) {
        if (_listFlow.value.state == 2) {
            return
        }
        // Marks the state busy before unbinding, so that the state check in this method and in
        // updateDeviceName turns away further edits.
        send(_listFlow.value.copy(state = 2))
        viewModelScope.launch(Dispatchers.IO) {
            val result = DeviceDepository.getInstance().unBindDevice(device.id)
            if (result.success) {
                DeviceDepository.getInstance().deleteLocalAlertByMac(device.deviceMac)
                DeviceDepository.getInstance().deleteAlertRecordsByMac(device.deviceMac)
                DeviceDepository.getInstance().deleteLocalDevice(device)
                ToastUtil.showToast(String(R.string.device_deleted))
                // After a successful unbind, a fresh load replaces the list and sets state 3,
                // which ends the busy state.
                getDeviceList()
            } else {
                ToastUtil.showToast("Device unbinding failed, please try again.")
                send(_listFlow.value.copy(state = -1))
            }
        }
    }

    open fun send(state: DeviceListState) {
        // Each call emits from its own coroutine on the main dispatcher, so callers on IO threads
        // never touch the flow directly.
        viewModelScope.launch(Dispatchers.Main) {
            AppLogger.d("DeviceScreen", "send = $state")
            _listFlow.emit(state)
        }
    }

    companion object

    fun startAutoUpdate() {
        // A pending message means a pass is already scheduled, so repeated calls do not queue a
        // second loop.
        if (handler.hasMessages(1)) {
            return
        }
        handler.sendEmptyMessage(1)
    }

    fun cancelAutoUpdate() {
        handler.removeMessages(1)
    }

    override fun onCleared() {
        super.onCleared()
        // The Handler is not bound to viewModelScope, so its pending message is removed here.
        // Otherwise it could fire after clearing and launch work into the cancelled scope.
        handler.removeMessages(1)
    }
}
