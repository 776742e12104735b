/*
 * Drives an alert-configuration screen for a BLE device by keeping one AlertConfigState in a
 * StateFlow that the screen observes, moving it between pages and status codes. setDeviceData
 * loads any saved alert from DeviceDepository to choose the first page. Creating or deleting an
 * alert writes a JSON command over BLE. The device's reply comes back later through receiveData as
 * type 9 or 14, which then saves or removes the local record, updates the state and shows a toast.
 * The notify listener is registered the first time the flow is touched and unregistered in
 * onCleared.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.uistate.SelectedDataInfo
import com.evdatro.aero.ui.widget.customdialog.ISelectDataViewModel
import com.evdatro.base.ToastUtil
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.log.AppLogger
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.base.utils.TypedArray
import com.evdatro.base.utils.getJson
import com.evdatro.base.utils.getString
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.ble.INotifyListener
import com.evdatro.business.common.OptionItemData
import com.evdatro.business.common.ToastData
import com.evdatro.business.config.AlertConfigInfo
import com.evdatro.business.config.AlertConfigUtils
import com.evdatro.business.config.ConfigResult
import com.evdatro.business.device.DeviceDepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AlertConfigViewModel : ViewModel(), ISelectDataViewModel, INotifyListener {
    /**
     * Last device passed to setDeviceData; its id and MAC choose which saved alert is loaded,
     * saved and deleted.
     */
    private var deviceInfo: DeviceInfo? = null
    /**
     * Set by createAlert before the write and read when the type-9 success reply arrives; while it
     * is still null, such a reply changes nothing.
     */
    private var alertConfigInfo: AlertConfigInfo? = null
    /**
     * Set by confirmEmail and stored with the alert on success.
     */
    private var userName: String = ""
    private var updateAlert = false

    private val tag = AlertConfigViewModel::class.java.simpleName
    /**
     * Registration happens lazily, on the first access to the flow, so BLE replies reach this
     * object only once the state has been touched; page -100 means no page has been chosen yet.
     */
    private val _configDeviceFlow: MutableStateFlow<AlertConfigState> by lazy {
        BleServiceManager.getInstance().registerNotifyListener(this)
        MutableStateFlow(AlertConfigState(page = -100))
    }

    val configDeviceState: StateFlow<AlertConfigState> by lazy { _configDeviceFlow }

    private fun send(
        value: AlertConfigState,
        showToast: Boolean = false,
        hitToast: String = ""
    ) {
        // Each send stamps version with the current time, so a copy equal to the current value
        // still differs and the StateFlow, which drops equal values, emits it. The toast shows
        // only when both flags hold: send(x, true, "") gives ToastData(false, "").
        val data = if (showToast && hitToast.isNotEmpty()) {
            value.copy(
                toast = ToastData(true, hitToast),
                version = System.currentTimeMillis()
            )
        } else {
            value.copy(
                toast = ToastData(false, hitToast),
                version = System.currentTimeMillis()
            )
        }
        viewModelScope.launch {
            _configDeviceFlow.emit(data)
        }
    }

    fun confirmEmail(name: String, email: String) {
        userName = name
        viewModelScope.launch {
            // Only the name is kept; it moves the screen to page 2.
            send(_configDeviceFlow.value.copy(page = 2, alertName = userName))
        }
    }

    fun editAlert() {
        // State -1 clears any pending or finished status before editing.
        send(_configDeviceFlow.value.copy(page = 2, state = -1, version = System.currentTimeMillis()))
    }

    fun setDeviceData(deviceInfo: DeviceInfo?) {
        // The screen calls this again when it is recreated; the same device keeps the page shown.
        if (deviceInfo != null && deviceInfo == this.deviceInfo) return
        // A null device always resets to page 0, even when the previous device was also null,
        // because only non-null repeats return early.
        this.deviceInfo = deviceInfo
        viewModelScope.launch(Dispatchers.Main) {
            if (deviceInfo == null) {
                send(
                    _configDeviceFlow.value.copy(
                        page = 0,
                        version = System.currentTimeMillis()
                    )
                )
                return@launch
            }

            val alertEntity = withContext(Dispatchers.IO) {
                // Devices with a positive id are looked up by id; others fall back to their MAC.
                if (deviceInfo.id > 0) {
                    DeviceDepository.getInstance().getSaveAlertInfo(deviceInfo.id)
                } else {
                    DeviceDepository.getInstance().getSaveAlertInfoByMac(deviceInfo.mac)
                }
            }

            if (alertEntity == null) {
                send(
                    _configDeviceFlow.value.copy(page = 0, version = System.currentTimeMillis())
                )
            } else {
                // A saved alert opens page 3, with its stored condition name mapped back to a
                // resource id so getData can mark it.
                send(
                    _configDeviceFlow.value.copy(
                        page = 3,
                        device = deviceInfo,
                        condition = AlertConfigUtils.getPullResId(alertEntity.content.conditionName),
                        value = alertEntity.content.value,
                        alertName = alertEntity.content.alertName
                    )
                )
            }
        }
    }

    /**
     * Page 3 jumps to -1 and returns false. Any other page steps down by one and returns true, for
     * example page 2 becomes page 1 and page 0 becomes -1.
     */
    fun onBackKeyPressed(): Boolean {
        if (_configDeviceFlow.value.page == 3) {
            send(_configDeviceFlow.value.copy(page = -1, state = -1))
            return false
        } else {
            val page = _configDeviceFlow.value.page
            send(_configDeviceFlow.value.copy(page = page - 1, state = -1))
            return true
        }
    }

    fun enterCreateAlert() {
        send(
            _configDeviceFlow.value.copy(
                page = 1,
                device = deviceInfo
            )
        )
    }

    fun createAlert(condition: Int, value: String) {
        // State 2 means a create is in flight, so repeated taps are ignored until the reply or an
        // error resets it.
        if (_configDeviceFlow.value.state == 2) return

        viewModelScope.launch {
            send(_configDeviceFlow.value.copy(state = 2))
            // The value must be a decimal integer string, because toInt throws otherwise.
            alertConfigInfo = AlertConfigInfo(condition, value.toInt())
            // Success here only logs; completion comes from the type-9 reply in receiveData. The
            // error path resets the state to -1 so the user can try again.
            BleServiceManager.getInstance().writeData(
                alertConfigInfo!!.toJson().toByteArray(),
                { data ->
                    AppLogger.d(tag, "Alert writeData ${data.getString()}")
                },
                { throwable ->
                    AppLogger.d(tag, "Alert writeData error $throwable")
                    throwable.printStackTrace()
                    send(_configDeviceFlow.value.copy(state = -1))
                }
            )
        }
    }

    private fun alertCreateSuccess() {
        if (alertConfigInfo != null) {
            send(_configDeviceFlow.value.copy(state = 3, value = alertConfigInfo!!.value))
            // After the state-3 emission, the 20 ms delay comes before the value is read again for
            // the page-3 copy.
            viewModelScope.launch(Dispatchers.IO) {
                updateAlert = true
                delay(20L)
                send(_configDeviceFlow.value.copy(page = 3), true, "Alert created")

                // With no device known, the alert is saved under id 0 and an empty MAC.
                DeviceDepository.getInstance().saveAlert(
                    deviceInfo?.id ?: 0,
                    deviceInfo?.mac ?: "",
                    alertConfigInfo!!.getNameAndValue(),
                    userName
                )

                // Records a "+"-prefixed timestamp under ADD_OR_DELETE_ALERT.
                SettingMMkv.setValue(
                    SettingFiled.ADD_OR_DELETE_ALERT,
                    "+" + System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * The type argument is ignored. After deleteAlertLocal sets the condition to -1, no item is
     * marked.
     */
    override fun getData(type: Int): List<OptionItemData> {
        val list: ArrayList<OptionItemData> = ArrayList()
        TypedArray(R.array.condition) { array ->
            // Mark the option matching the currently selected condition
            for (i in 0 until array.length()) {
                val resourceId = array.getResourceId(i, 0)
                list.add(OptionItemData(resourceId, resourceId == _configDeviceFlow.value.condition))
            }
        }

        return list
    }

    /**
     * Stores the clicked resource id as the condition and closes the dialog, which
     * showConditionDialog opens with the same 6 and true.
     */
    override fun onItemClick(title: Int, type: Int) {
        send(
            _configDeviceFlow.value.copy(
                condition = title,
                selectedDataInfo = SelectedDataInfo(6, false)
            )
        )
    }

    override fun onCloseClick() {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(6, false)
            )
        )
    }

    fun showConditionDialog() {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(6, true)
            )
        )
    }

    fun deleteAlert() {
        // The device is told first; its type-14 reply removes the local copy (receiveData).
        writeDeleteData()
    }

    private fun deleteAlertLocal() {
        // Removal is by MAC only. The two sends wait until the IO deletion has finished.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                DeviceDepository.getInstance().deleteLocalAlertByMac(
                    deviceInfo?.mac ?: ""
                )
            }

            send(
                _configDeviceFlow.value.copy(
                    state = 11,
                    condition = -1,
                    value = -1
                ), true, "Successfully delete"
            )
            // The delete toast and state 11 go out first; 30 ms later the screen returns to page
            // 0.
            delay(30L)
            send(
                _configDeviceFlow.value.copy(
                    page = 0,
                    version = System.currentTimeMillis()
                )
            )
        }
    }

    private fun writeDeleteData() {
        // Failures are only logged, so the screen stays as it was when a delete cannot be written.
        BleServiceManager.getInstance().writeData(
            "{\"type\":14}".toByteArray(),
            { data ->
                AppLogger.d(tag, "DeleteAlert writeData ${data.getString()}")
            },
            { throwable ->
                AppLogger.d(tag, "DeleteAlert writeData error $throwable")
                throwable.printStackTrace()
            }
        )
    }

    /**
     * Replies are not filtered by mac, and only types 9 (create) and 14 (delete) are handled. A
     * failed reply shows its message; only a failed create resets the state to -1, and a failed
     * delete leaves the state unchanged.
     */
    override fun receiveData(data: ByteArray, mac: String) {
        val json = data.getString().getJson()
        AppLogger.d(tag, "receiveData $json")

        val resultInfo = ConfigResult.getResultInfo(json)
        if (resultInfo.type == 9 || resultInfo.type == 14) {
            if (resultInfo.configSuccess()) {
                AppLogger.d(tag, "write success: $json")

                if (resultInfo.type == 9) {
                    alertCreateSuccess()
                } else {
                    deleteAlertLocal()
                }
            } else {
                ToastUtil.showToast("Config failed, ${resultInfo.msg}")
                if (resultInfo.type == 9) {
                    send(_configDeviceFlow.value.copy(state = -1))
                }
            }
        }
    }

    /**
     * Only logs, so the screen state is left as it was.
     */
    override fun receiveFailed(throwable: Throwable, mac: String) {
        AppLogger.d(tag, "write receiveFailed $throwable")
        throwable.printStackTrace()
    }

    override fun onCleared() {
        super.onCleared()
        // Matches the registration done when the flow was first created.
        BleServiceManager.getInstance().unregisterNotifyListener(this)
    }
}
