/*
 * Immutable record of a scanned BLE device plus the service, notify and write characteristic UUIDs
 * used to talk to it. Empty strings and a fresh ScanDevice serve as the unset state.
 */
package com.evdatro.business.ble

import androidx.annotation.Keep
import com.evdatro.configsdk.ble.ScanDevice

@Keep
data class FindBleDeviceInfo(
    /**
     * 蓝牙扫描设备
     */
    val device: ScanDevice = ScanDevice(),

    /**
     * 数据通信的通道UUID
     */
    val serverUUID: String = "",

    /**
     * 监听信息的通道UUID
     */
    val notifyCharacterUUID: String = "",

    /**
     * 下发指令的通道UUID
     */
    val writeCharacterUUID: String = ""
) {
    /**
     * 数据重置功能
     * 格式化对象变量
     */
    fun resetData(): FindBleDeviceInfo {
        // Returns a new instance with every field at its default. The receiver is unchanged, so
        // callers must keep the returned value.
        return copy(
            device = ScanDevice(),
            serverUUID = "",
            notifyCharacterUUID = "",
            writeCharacterUUID = ""
        )
    }

    /**
     * 数据复制功能
     * @param newData 被复制的对象数据
     */
    fun copyData(newData: FindBleDeviceInfo): FindBleDeviceInfo {
        // Takes all four fields from newData, so the result matches newData in content and nothing
        // from the receiver survives.
        return copy(
            device = newData.device,
            serverUUID = newData.serverUUID,
            notifyCharacterUUID = newData.notifyCharacterUUID,
            writeCharacterUUID = newData.writeCharacterUUID,
        )
    }
}
