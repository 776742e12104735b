/*
 * Runs the calibration screen. It builds the list of calibration items from resource arrays chosen
 * by the device model, sends JSON commands over BLE, and turns the device's replies, received
 * through the INotifyListener callbacks, into updates of one CalibrationState flow. Every state
 * change goes through send. A state of 2 marks a command in flight, and each reply or failure sets
 * it back to -1. The CO2 reset is timed: a coroutine ticks progress each second and writes the
 * reset command, then a timeout job waits, and a type 12 reply cancels both jobs.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.R
import com.evdatro.base.BaseApplication
import com.evdatro.base.ToastUtil
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.String
import com.evdatro.base.utils.getJson
import com.evdatro.base.utils.getString
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.ble.FindBleDeviceInfo
import com.evdatro.business.ble.INotifyListener
import com.evdatro.business.config.CalibrationOpe
import com.evdatro.business.config.ConfigResult
import com.evdatro.business.device.AeroNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

class CalibrationViewModel : ViewModel(), INotifyListener {

    private val tag = "CalibrationViewModel"

    // UI state flow
    internal val configDeviceFlow by lazy { MutableStateFlow(CalibrationState()) }

    /**
     * Exposes the same MutableStateFlow instance as read-only, so collectors see every value
     * emitted through send.
     */
    val configDeviceState: StateFlow<CalibrationState> by lazy {
        configDeviceFlow
    }

    fun getDevice(): FindBleDeviceInfo {
        return BleServiceManager.instance.getBleDeviceInfo()
    }

    fun onBackKeyPressed() {
        val lastPage = configDeviceFlow.value.page
        // Page 10 returns straight to page 0 rather than to page 9; any other page steps down by
        // one, so page 1 goes to 0.
        if (lastPage == 10) {
            send(configDeviceFlow.value.copy(page = 0))
            return
        }

        send(configDeviceFlow.value.copy(page = lastPage - 1))
    }

    var aeroNode = AeroNode.A100
        private set

    fun setDeviceData(deviceInfo: DeviceInfo?) {
        val deviceName = deviceInfo?.name ?: ""
        // aeroNode decides which resource arrays buildConfigItems reads, so it must be set before
        // configItems is first accessed.
        aeroNode = AeroNode.containsName(deviceName)
    }

    // Calibration
    private val configItems by lazy {
        // Built once, on first access, and cached for the life of this ViewModel; a later
        // setDeviceData call does not rebuild the list.
        buildConfigItems()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops replies from reaching this ViewModel after it is cleared.
        BleServiceManager.instance.unregisterNotifyListener(this)
    }

    fun loadConfigItems() {
        send(
            configDeviceFlow.value.copy(
                items = configItems
            )
        )
    }

    private fun buildConfigItems(): List<CalibrationItemInfo> {
        val items: MutableList<CalibrationItemInfo> = ArrayList()
        val nameArray = BaseApplication.instance.resources.obtainTypedArray(
            when (aeroNode) {
                AeroNode.A200_CM -> R.array.a200cm_calibration_name
                AeroNode.A200_CO2 -> R.array.a200co2_calibration_name
                else -> R.array.calibration_name
            }
        )
        val configArray = BaseApplication.instance.resources.obtainTypedArray(
            when (aeroNode) {
                AeroNode.A200_CM -> R.array.a200cm_calibration_config
                AeroNode.A200_CO2 -> R.array.a200co2_calibration_config
                else -> R.array.calibration_config
            }
        )
        // The loop count comes from the name array, and the config id is read at the same index,
        // so both arrays must list the items in the same order.
        for (i in 0 until nameArray.length()) {
            val name: Int = nameArray.getResourceId(i, 0)
            val config: Int = configArray.getResourceId(i, 0)
            items.add(CalibrationItemInfo(name, config))
        }

        // TypedArrays must be recycled after reading.
        nameArray.recycle()
        configArray.recycle()

        // A200_CM and A200_CO2 get only their own items. Every other model also gets the TB600
        // items appended with type = 1, so TB600 indices start at the base array's length.
        if (aeroNode == AeroNode.A200_CM || aeroNode == AeroNode.A200_CO2) {
            return items
        }

        // add tb600 config
        val nameArray_tb600 = BaseApplication.instance.resources.obtainTypedArray(R.array.tb600_calibration_name)
        val configArray_tb600 =
            BaseApplication.instance.resources.obtainTypedArray(R.array.tb600_calibration_config)
        for (i in 0 until nameArray_tb600.length()) {
            val name: Int = nameArray_tb600.getResourceId(i, 0)
            val config: Int = configArray_tb600.getResourceId(i, 0)
            items.add(CalibrationItemInfo(name, config, type = 1))
        }

        nameArray_tb600.recycle()
        configArray_tb600.recycle()

        return items
    }

    // calibration
    fun calibrateTB600(item: CalibrationItemInfo) {
        // A second call is ignored while a write is pending, until a reply or failure sets state
        // back to -1.
        if (configDeviceFlow.value.state == 2) {
            return
        }

        send(configDeviceFlow.value.copy(state = 2))

        // Produces, for example, {"type":15,"id":<configName string>,"method":<operator id>}, with
        // ,"value":v appended only for SENS.
        val json = StringBuilder("{\"type\":15,")
        json.append("\"id\":" + item.configName.String())
        json.append(",")
        json.append("\"method\":" + item.operator.id)
        if (item.operator === CalibrationOpe.SENS) {
            json.append(",")
            json.append("\"value\":" + item.value)
        }
        json.append("}")

        // These callbacks only log; the UI state changes only when receiveData or receiveFailed
        // runs.
        BleServiceManager.instance.writeData(
            json.toString().toByteArray(),
            writeResultData = {
                AppLogger.d(tag, "Calibrate TB600 writeData " + it.getString())
            },
            writeFailed = {
                AppLogger.d(tag, "Calibrate TB600 writeData error " + it.stackTraceToString())
            }
        )
    }

    /**
     * clickMap keys are indices into state.items, and each entry becomes one "configName":value
     * pair in a single type 10 object.
     */
    fun confirmCalibrate(clickMap: MutableMap<Int, CalibrationItemInfo>, clearData: () -> Unit) {
        if (configDeviceFlow.value.state == 2) {
            return
        }

        var isSendByPairing = true
        // A200 models keep entries whose value is 0. Other models drop them, and they are removed
        // from the caller's map itself.
        if (aeroNode == AeroNode.A200_CM || aeroNode == AeroNode.A200_CO2) {
            isSendByPairing = false
        }

        send(configDeviceFlow.value.copy(state = 2))

        val json = StringBuilder("{\"type\":10")
        // Each key must be a valid index here, or items[entry.key] throws.
        val items = configDeviceFlow.value.items

        if (isSendByPairing) {
            // Drop entries without a value
            clickMap.entries.removeIf { map ->
                map.value.value == 0f
            }
        }

        for (entry in clickMap.entries) {
            json.append(",")
            val item = items[entry.key]
            var value = item.value
            // The sign comes from the operator, not from the stored value. MINUS forces a negative
            // and any other operator a positive, so 3 with MINUS is sent as -3 and -2.5 with any
            // other operator as 2.5.
            if (item.operator === CalibrationOpe.MINUS) {
                value = -abs(value)
            } else {
                value = abs(value)
            }
            json.append("\"" + item.configName.String() + "\":" + value)
        }
        json.append("}")

        BleServiceManager.instance.writeData(
            json.toString().toByteArray(),
            writeResultData = {
                AppLogger.d(tag, "Calibrate writeData " + it.getString())
            },
            writeFailed = {
                AppLogger.d(tag, "Calibrate writeData error " + it.stackTraceToString())
            },
        )

        // Runs right after the write is queued, not after the device replies.
        clearData()
    }

    /**
     * Both handles are kept so that cancelJob can stop the timers when a reply or failure arrives.
     */
    private var waitingResultJob: Job? = null
    private var resetJob: Job? = null

    // Counts reset progress each second, sends the reset command at second 6 and waits for the result at second 10
    fun startReset() {
        resetJob = viewModelScope.launch {
            // Seconds 1 to 9 emit resetProgress second/10, so second 6 writes the command and then
            // shows 0.6. At second 10 no progress is emitted; the timeout starts and the loop
            // ends.
            for (second: Int in 1..10) {
                AppLogger.d(tag, "startReset second = $second")
                if (second == 6) {
                    writeResetData()
                }

                if (second == 10) {
                    startWaitingResult()
                    return@launch
                }

                send(
                    configDeviceFlow.value.copy(
                        resetCo2Step = 11,
                        resetProgress = second / 10f
                    )
                )

                delay(1000)
            }
        }
    }

    private fun startWaitingResult() {
        waitingResultJob = viewModelScope.launch {
            delay(10000)

            // Step 11 still being set means no type 12 reply moved it to 12 within the 10 seconds.
            // The screen then falls back to page 1 at step 10 with a failure message.
            if (configDeviceFlow.value.resetCo2Step == 11) {
                ToastUtil.showToast(R.string.operation_failed_please_try_again.String())
                send(
                    configDeviceFlow.value.copy(
                        page = 1,
                        resetCo2Step = 10,
                        state = -1,
                        msg = R.string.operation_failed_please_try_again.String()
                    )
                )
            }
        }
    }

    private fun writeResetData() {
        // Type 12 is the reset command; receiveData treats a successful type 12 reply as its
        // completion.
        val json = "{\"type\":12}"
        BleServiceManager.instance.writeData(
            json.toByteArray(),
            writeResultData = {
                AppLogger.d(tag, "Calibrate writeData " + it.getString())
            },
            writeFailed = {
                AppLogger.d(tag, "Calibrate writeData error " + it.stackTraceToString())
            },
            true
        )
    }

    internal fun cancelJob() {
        // Both jobs are nullable, so a call before startReset does nothing.
        if (resetJob?.isCancelled == false) {
            resetJob?.cancel()
        }
        if (waitingResultJob?.isCancelled == false) {
            waitingResultJob?.cancel()
        }
    }

    // resultWrite
    override fun receiveData(data: ByteArray, mac: String) {
        // The raw bytes are turned into text, passed through getJson, and parsed by ConfigResult,
        // whose type selects the branch below.
        val json: String = data.getString().getJson()
        val receiveData = "receiveData $json"
        AppLogger.d(tag, receiveData)
        val resultInfo = ConfigResult.getResultInfo(json)

        if (resultInfo.configSuccess()) {
            viewModelScope.launch(Dispatchers.IO) {
                // The progress bar is filled to 1 with a 500 ms pause, so the full bar shows
                // before moving to page 1 at step 12.
                if (resultInfo.type == 12) {
                    cancelJob()

                    if (configDeviceFlow.value.resetProgress != 1.0f) {
                        send(configDeviceFlow.value.copy(resetProgress = 1f))
                        delay(500)
                    }

                    send(configDeviceFlow.value.copy(page = 1, resetCo2Step = 12))
                    return@launch
                } else if (resultInfo.type == 13) {
                    cancelJob()

                    delay(20)
                    ToastUtil.showToast("Operation successful !")
                    send(
                        configDeviceFlow.value.copy(
                            state = -1,
                            resetCo2Step = 12,
                            msg = "Operation successful !",
                            version = System.currentTimeMillis()
                        )
                    )
                    return@launch
                } else if (resultInfo.type == 16) {
                    cancelJob()

                    delay(20)
                    ToastUtil.showToast("Operation successful !")
                    send(
                        configDeviceFlow.value.copy(
                            state = -1,
                            msg = "Operation successful !",
                            version = System.currentTimeMillis()
                        )
                    )
                    return@launch
                }
            }

            // These types are finished inside the coroutine above. Returning here keeps them off
            // the generic success path, which handles every other successful type right away.
            if (resultInfo.type == 12 || resultInfo.type == 13 || resultInfo.type == 16) {
                return
            }
            ToastUtil.showToast("Operation successful !")
            send(
                configDeviceFlow.value.copy(
                    state = -1,
                    msg = "Operation successful !",
                    version = System.currentTimeMillis()
                )
            )
            AppLogger.d(tag, "write success: $json")
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                delay(20)
                // Falls back to config_failed when the reply carries no message.
                val toastMsg = resultInfo.msg ?: R.string.config_failed.String()
                ToastUtil.showToast(toastMsg)
                send(configDeviceFlow.value.copy(state = -1))
            }
        }
    }

    override fun receiveFailed(throwable: Throwable, mac: String) {
        AppLogger.d(tag, "write receiveFailed ${throwable.stackTraceToString()}")
        // Cancelling here keeps the timeout job from later showing a second failure for the same
        // operation.
        cancelJob()

        ToastUtil.showToast("Operation failed, please try again.")
        viewModelScope.launch(Dispatchers.IO) {
            delay(20)
            send(
                configDeviceFlow.value.copy(
                    state = -1,
                    msg = "Operation failed, please try again."
                )
            )
        }
    }

    /**
     * Every state change funnels through here.
     */
    internal fun send(e: CalibrationState) {
        viewModelScope.launch(Dispatchers.Main) {
            // Overwriting version with the current time makes each emitted value differ from the
            // last, even when the other fields match, so StateFlow does not drop it as a
            // duplicate.
            val event = e.copy(version = System.currentTimeMillis())
            // The emit runs later on Main, so reading configDeviceFlow.value right after send can
            // still return the old state.
            configDeviceFlow.emit(event)
        }
    }

    fun resetCo2() {
        // Step 10 is the idle reset step, the same one the timeout returns to.
        send(
            configDeviceFlow.value.copy(page = 1, resetCo2Step = 10)
        )
    }

    fun resetCo2Success() {
        // Leaves the reset screen under the same page rules as the back key.
        onBackKeyPressed()
    }
}
