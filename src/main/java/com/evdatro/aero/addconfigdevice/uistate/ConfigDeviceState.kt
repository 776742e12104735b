/*
 * Immutable snapshot of the device configuration screens: page picks the screen, configItems feed
 * the displayed list, and configStepInfo, selectedDataInfo and configContent track the step, the
 * current pick and the chosen values.
 */
package com.evdatro.aero.addconfigdevice.uistate

import androidx.annotation.Keep
import com.evdatro.aero.addconfigdevice.config.model.BaseConfigStepInfo
import com.evdatro.aero.addconfigdevice.config.model.ConfigItemData
import com.evdatro.base.database.DeviceInfo

/**
 * Page, state and deviceInfo have no defaults, so each new state needs a non-null DeviceInfo.
 */
@Keep
data class ConfigDeviceState(
    val page: Int,
    val state: Int,
    val deviceInfo: DeviceInfo, //设备所有信息
    val configItems: List<ConfigItemData> = emptyList(), //界面显示的数据
    val configStepInfo: BaseConfigStepInfo = BaseConfigStepInfo(), //配置步骤信息
    val msg: String = "",
    val selectedDataInfo: SelectedDataInfo = SelectedDataInfo(), //选择数据的步骤
    val configContent: ConfigContent = ConfigContent(), //配置内容
    val version: Long = System.currentTimeMillis()
) {
    /**
     * Page 0 is home, pages 1 to 10 are the other screens, and -1 finishes.
     */
    companion object {
        const val PAGE_HOME: Int = 0
        const val PAGE_MQTT: Int = 1
        const val PAGE_MODBUS_IP = 2
        const val PAGE_MODBUS_RTU = 3
        const val PAGE_BACNET_IP = 4
        const val PAGE_BACNET_MS_TP = 5

        const val PAGE_LORA_102E = 6

        const val PAGE_EXPORT = 7
        const val PAGE_LORA_102C = 8
        const val PAGE_MONITORING_FREQUENCY = 9
        const val PAGE_DATA_UPLOAD_FREQUENCY = 10
        const val PAGE_FINISH = -1
    }
}
