/*
 * Immutable snapshot of the add-device screens: page picks the screen to show from the constants
 * below, and the other fields carry the chosen node, Wi-Fi state, scan results, device details and
 * a message.
 */
package com.evdatro.aero.addconfigdevice.uistate

import androidx.annotation.Keep
import com.evdatro.base.database.DeviceInfo
import com.evdatro.business.device.AeroNode
import com.evdatro.configsdk.ble.ScanDevice

@Keep
data class AddDeviceState(
    val page: Int, //页面，用作路由
    val device: AeroNode = AeroNode.A101N,
    val wifiState: WifiState = WifiState(-1),
    val state: Int = -1,
    val deviceData: DeviceInfo? = null, //设备详细信息
    val scanDeviceList: List<ScanDevice> = emptyList(), //扫描结果的设备列表
    val msg: String = "",
    val version: Long = System.currentTimeMillis()
) {
    /**
     * Page values run 0 to 5 in step order, with 21 for the MAC-address path and -1 to finish.
     */
    companion object {
        const val PAGE_ONE_SELECT_DEVICE = 0 //选设备
        const val PAGE_TWO_SELECT_MODE = 1 //选配网模式
        const val PAGE_THREE_OPERATE_DEVICE = 2 //设备操作提示
        const val PAGE_FOUR_SCAN_DEVICE = 3 //扫描设备
        const val PAGE_FIVE_SCAN_WIFI = 4
        const val PAGE_CONNECT_SUCCESS = 5 //连接成功
        const val PAGE_ADD_BY_MAC_ONE = 21 //mac地址配网
        const val PAGE_FINISH = -1
    }
}
