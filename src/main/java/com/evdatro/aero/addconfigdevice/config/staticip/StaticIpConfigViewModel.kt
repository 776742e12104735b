/*
 * Collects static IP settings for a device, sends them over BLE as JSON, and shows the device's
 * reply as a toast. The screen calls initType first, then the setters, each of which replaces the
 * held config with an updated copy, and then confirmConfig to write it. Replies come back through
 * receiveData or receiveFailed, and onCleared unregisters this listener from BleServiceManager.
 */
package com.evdatro.aero.addconfigdevice.config.staticip

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.evdatro.base.ToastUtil
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.getJson
import com.evdatro.base.utils.getString
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.ble.INotifyListener
import com.evdatro.business.config.ConfigResultInfo
import com.evdatro.business.config.StaticIpConfigInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class StaticIpConfigViewModel : ViewModel(), INotifyListener {

    private val tag = "StaticIpConfigViewModel"

    private val mutableFinishFlow = MutableStateFlow(false)
    val finishFlow: StateFlow<Boolean> = mutableFinishFlow

    /**
     * Starts as type 0 until initType runs.
     */
    private var config: StaticIpConfigInfo = StaticIpConfigInfo(0)

    fun clearStaticIp() {
        // Hand-built JSON carrying only the current type and an empty ip, so netmask, gateway and
        // dns set earlier are not sent.
        val bt = "{\"type\":${config.type},\"ip\":\"\"}"
        AppLogger.d(tag, "clearStaticIp: $bt")
        BleServiceManager.getInstance().writeData(
            bt.toByteArray(),
            { data ->
                AppLogger.d(tag, "writeData ${data.getString()}")
            },
            { throwable ->
                AppLogger.e(tag, "writeData error ${throwable.message}")
            }
        )
    }

    fun confirmConfig() {
        AppLogger.d(tag, "confirmConfig: $config")
        BleServiceManager.getInstance().writeData(
            config.toJson().toByteArray(),
            { data ->
                AppLogger.d(tag, "writeData ${data.getString()}")
            },
            { throwable ->
                AppLogger.e(tag, "writeData error ${throwable.message}")
            }
        )
    }

    fun initType(type: Int) {
        // Replaces the whole config, so any values set before this call are discarded.
        config = StaticIpConfigInfo(type)
    }

    override fun onCleared() {
        super.onCleared()
        BleServiceManager.getInstance().unregisterNotifyListener(this)
    }

    override fun receiveData(data: ByteArray, mac: String) {
        val json = data.getString().getJson()
        AppLogger.d(tag, "receiveData json = $json")
        // A reply that getInfo cannot turn into a result is dropped without a toast.
        val info = ConfigResultInfo.getInfo(json) ?: return
        if (info.isSuccess()) {
            ToastUtil.showToast("Config success")
        } else {
            ToastUtil.showToast("Config failed, ${info.msg}")
        }
    }

    override fun receiveFailed(throwable: Throwable, mac: String) {
        ToastUtil.showToast("Config failed, ${throwable.message}")
    }

    fun setIp(ip: String) {
        // Each setter keeps the other fields by copying the current config.
        config = config.copy(ip = ip)
    }

    fun setNetmask(netmask: String) {
        config = config.copy(netmask = netmask)
    }

    fun setGateway(gateway: String) {
        config = config.copy(gateway = gateway)
    }

    fun setDns(dns: String) {
        config = config.copy(dns = dns)
    }
}
