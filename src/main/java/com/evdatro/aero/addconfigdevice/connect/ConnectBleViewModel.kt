/*
 * Runs a multi-page BLE add-device flow by keeping one AddDeviceState in a state flow that the UI
 * observes. Each connect and scan callback inherited from BaseConnectViewModel copies the current
 * state, changes page, state, device or scan list, and publishes it through send. send also
 * records the page in a history set. The back handler reads that history to step back one page or
 * to reset to the first page.
 */
package com.evdatro.aero.addconfigdevice.connect

import androidx.lifecycle.viewModelScope
import com.evdatro.aero.addconfigdevice.uistate.AddDeviceState
import com.evdatro.aero.base.BaseConnectViewModel
import com.evdatro.base.ToastUtil
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.log.AppLogger
import com.evdatro.business.device.AeroNode
import com.evdatro.configsdk.ble.ScanDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ConnectBleViewModel : BaseConnectViewModel() {

    override val tag = "ConnectBleViewModel"

    var deviceInfo: DeviceInfo? = null
    /**
     * Pages reached so far. It only grows, except for the reset in the flow's initializer, so back
     * navigation treats any page visited before as a valid target.
     */
    private val pageHistory = HashSet<Int>()
    private val mutableConnectFlow: MutableStateFlow<AddDeviceState> by lazy {
        // The page history starts at the first page when the flow is first created
        pageHistory.clear()
        pageHistory.add(0)
        MutableStateFlow(AddDeviceState(page = 0))
    }
    /**
     * Read-only view of the same flow. Reading it first runs the initializer above.
     */
    val connectFlow: StateFlow<AddDeviceState> by lazy { mutableConnectFlow }


    private fun send(addDeviceState: AddDeviceState) {
        AppLogger.d(tag, "send data = $addDeviceState")
        mutableConnectFlow.value = addDeviceState
        // The page is recorded in a launched coroutine, so the history may not hold it yet when
        // send returns. Most callers set version to the current time so that an otherwise equal
        // copy still counts as a new value for the state flow.
        viewModelScope.launch(Dispatchers.Main) {
            pageHistory.add(addDeviceState.page)
        }
    }

    override fun connectFailed(scanDevice: ScanDevice, msg: String) {
        ToastUtil.showToast(msg)
        send(mutableConnectFlow.value.copy(state = -1, version = System.currentTimeMillis()))
    }

    override fun startConnecting(scanDevice: ScanDevice) {
        ToastUtil.showToast("Start connecting device")
        // One built here for an earlier device (id -1) is dropped; one handed in by the intent stays.
        if (deviceInfo?.id == -1) deviceInfo = null
        send(
            mutableConnectFlow.value.copy(
                state = 12,
                version = System.currentTimeMillis()
            )
        )
    }

    override fun enterScanDevicePage() {
        // No new version is set here. If the state is already on page 3 with the same fields, the
        // flow emits nothing.
        send(mutableConnectFlow.value.copy(page = 3))
    }

    override fun findServiceSuccess(scanDevice: ScanDevice) {

        // Built from the device whose services are found, unless the intent handed one in; later
        // calls in this connection reuse it.
        if (deviceInfo == null) {
            deviceInfo = DeviceInfo(
                -1,
                scanDevice.mac,
                scanDevice.name,
                scanDevice.sn
            )
        }
        send(mutableConnectFlow.value.copy(
            page = 5,
            state = -1,
            deviceData = deviceInfo,
            scanDeviceList = mutableListOf(scanDevice),
            version = System.currentTimeMillis()
        ))
    }

    override val deviceNode get() = mutableConnectFlow.value.device


    override fun onBackKeyPressed(): Boolean {

        // Example: on page 5 with history {0, 3, 5}, the target is 4, which was never visited, so
        // the state resets to page 0 with an empty list and true is returned. From page 3 with
        // history {0, 2, 3}, the state moves to page 2 and false is returned.
        val page = mutableConnectFlow.value.page - 1
        // Going back before the scan page drops the scan results
        if (page < 3) {
            clearScanData()
        }

        // From page 0 the target is -1, and it is still sent as the page.
        if (page < 0 || pageHistory.contains(page)) {
            send(
                mutableConnectFlow.value.copy(
                    page = page,
                    state = -1,
                    version = System.currentTimeMillis()
                )
            )
            return false
        }

        send(
            mutableConnectFlow.value.copy(
                page = 0,
                state = -1,
                scanDeviceList = emptyList(),
                version = System.currentTimeMillis()
            )
        )
        return true
    }


    override fun scanDeviceFailed(throwable: Throwable) {
        ToastUtil.showToast(throwable.message + ",Please try again")

        send(mutableConnectFlow.value.copy(state = -1, version = System.currentTimeMillis()))
    }

    override fun scanDeviceUpdate(deviceList: List<ScanDevice>) {
        send(
            mutableConnectFlow.value.copy(
                scanDeviceList = deviceList,
                version = System.currentTimeMillis()
            )
        )
    }


    override fun selectDevice(device: String) {
        send(
            mutableConnectFlow.value.copy(
                device = AeroNode.nameOf(device),
                page = 2,
                version = System.currentTimeMillis()
            )
        )
    }


    override fun startScanDevice() {

        // The running state is published before the inherited scan starts.
        send(mutableConnectFlow.value.copy(state = 12, version = System.currentTimeMillis()))
        super.startScanDevice()
    }
}
