/*
 * Callbacks for data or errors from a BLE notification channel, tagged with the device MAC.
 */
package com.evdatro.business.ble

/**
 * 蓝牙开启监听功能回调
 */
interface INotifyListener {

    fun receiveData(data: ByteArray, mac: String)

    fun receiveFailed(throwable: Throwable, mac: String)

}
