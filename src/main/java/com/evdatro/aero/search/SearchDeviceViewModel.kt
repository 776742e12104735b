/*
 * Searches devices by name and keeps the shown results in step with deletions, all through the
 * list flow inherited from DeviceListViewModel. startSearch emits state 2, maps the matches into
 * detail entries with the selected pollutants, and passes them to updateDeviceData. deleteDevice
 * records the device before delegating, so a later getDeviceList filters it out of the current
 * results instead of loading a new list.
 */
package com.evdatro.aero.search

import androidx.lifecycle.viewModelScope
import com.evdatro.aero.devicelist.DeviceListViewModel
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.device.DeviceDepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchDeviceViewModel: DeviceListViewModel() {
    /**
     * Stays null until the first deletion, and getDeviceList does nothing while it is null.
     */
    private var selectedDevice: DeviceDataDetailInfo? = null

    override fun deleteDevice(device: DeviceDataDetailInfo) {
        selectedDevice = device
        super.deleteDevice(device)

    }

    override fun getDeviceList() {
        selectedDevice ?: return
        viewModelScope.launch {
            // Drop the device that was just deleted from the current results
            val remaining = _listFlow.value.list.filter {
                it.id != selectedDevice!!.id
            }
            // A new version timestamp makes each emitted value differ from the previous one, even
            // when the list is unchanged.
            send(_listFlow.value.copy(list = remaining, state = 3, version = System.currentTimeMillis()))
        }
    }


    fun startSearch(content: String) {
        // A call made while state 2 is set returns at once, so searches never overlap.
        if (_listFlow.value.state == 2) return
        viewModelScope.launch(Dispatchers.Main) {
            send(_listFlow.value.let { it.copy(it.list, 2, version = System.currentTimeMillis()) })
            val displayPollutants = dataDisplayRepository.getSelectedPollutants().toList()
            val matchDeviceList = DeviceDepository.instance.searchDeviceByName(content)
            val displayLastestDevices = matchDeviceList.map {
                DeviceDataDetailInfo(
                    id = it.id,
                    deviceName = it.name,
                    deviceMac = it.mac,
                    deviceSn = it.sn,
                    deviceType = it.deviceType,
                    showPolList = displayPollutants
                )
            }
            updateDeviceData(displayLastestDevices, autoUpdate = false)

            // With no matches, the list keeps its current contents and only the state changes, to
            // 7, half a second later.
            if (displayLastestDevices.isEmpty()) {
                delay(500L)
                send(_listFlow.value.let { it.copy(it.list, 7, version = System.currentTimeMillis()) })
            }
        }
    }
}
