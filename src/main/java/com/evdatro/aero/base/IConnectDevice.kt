/*
 * Defines what a device-connection screen model exposes: the selected node, the device catalogue,
 * product selection, back-key handling, and the scan and connect entry points.
 */
package com.evdatro.aero.base

import com.evdatro.business.device.AeroNode
import com.evdatro.business.device.DeviceModel
import com.evdatro.configsdk.ble.ScanDevice

interface IConnectDevice {
    val deviceNode: AeroNode

    /**
     * 选择连接的产品
     */
    fun selectDevice(device: String)

    /**
     * 返回键事件拦截
     */
    fun onBackKeyPressed(): Boolean

    /**
     * 进入扫描设备界面
     */
    fun enterScanDevicePage()

    /**
     * 开始扫描设备
     */
    fun startScanDevice()

    /**
     * 连接设备
     */
    fun connectDevice(scanDevice: ScanDevice)

    /**
     * 所有的设备列表数据
     */
    val allDeviceInfoList: List<DeviceModel>
}
