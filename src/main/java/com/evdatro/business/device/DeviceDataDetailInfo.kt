/*
 * Holds one device's identity, sensor readings and account metadata in a single data class, with a
 * default for every field so an instance can be built from partial data. Most fields are mutable,
 * so a held instance can be refreshed in place through copyData rather than replaced. The device
 * icon and online state are derived on demand from manufacturer and deviceStatus.
 */
package com.evdatro.business.device

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import com.evdatro.business.pollutant.Pollutant

@Keep
@Stable
data class DeviceDataDetailInfo(
    var airQuality: Float = 0.0f,
    var co2: Float = 0.0f,
    var country: String = "",
    var countryCode: String = "",
    var createBy: Int = 0,
    var createTime: Long = 0,
    var dataTime: Long = 0,
    var delFlag: Int = 0,
    var deviceIp: String = "",
    val deviceMac: String = "",
    var deviceName: String = "",

    val deviceSn: String = "",
    var deviceStatus: Int = 0,
    val deviceType: String = "",
    var deviceUdid: String = "",
    var humidity: Float = 0.0f,
    var id: Int = 0,
    var light: Float = 0.0f,
    var noise: Float = 0.0f,
    var ownEnterpriseId: Int = 0,
    var ownUserId: Int = 0,
    var pm10: Float = 0.0f,
    var pm25: Float = 0.0f,
    var pressure: Float = 0.0f,
    var rssi: Float = 0.0f,
    var temperature: Float = 0.0f,
    var timeZone: String = "",
    var tvoc: Float = 0.0f,
    var no2: Float = 0.0f,
    var nox: Float = 0.0f,
    var co: Float = 0.0f,
    var ozone: Float = -1.0f,
    var updateBy: Int = 0,
    var updateTime: Long = 0,

    var manufacturer: String = "",//设备供应商代码
    var battery: Int = 100,//电量

    var pc03:Float=0f,
    var pc10:Float=0f,
    var pc25: Float = 0f,
    var so2: Float =0f,
    var hcho: Float = 0f,
    var hchoTime: Float = 0f,
    var h2: Float = 0f,
    var nh3: Float = 0f,
    var h2s: Float =0f,

    var  swVersion: String = "",
    var  tvTime: Float =0f,

    var showPolList: List<Pollutant> = mutableListOf(
        Pollutant.AIR_QUALITY_INDEX,
        Pollutant.TEMPERATURE,
        Pollutant.HUMIDITY,
        Pollutant.PRESSURE,
    ),
) {

    // The icon depends only on manufacturer, so it follows any new value that copyData writes.
    fun getDeviceIcon() = AeroNode.containsName(manufacturer).deviceIcon

    fun onLine(): Boolean {
        // Only status 1 counts as online; the default 0 and any other value read as offline.
        return deviceStatus == 1
    }

    // Overwrites every var field except showPolList with newData's value, keeping this object's
    // identity. The val fields deviceMac, deviceSn and deviceType cannot be reassigned, so they
    // keep this instance's values. For example, if newData.deviceStatus is 0, onLine() returns
    // false afterwards.
    fun copyData(newData: DeviceDataDetailInfo) {
        this.swVersion = newData.swVersion
        this.airQuality = newData.airQuality
        this.co2 = newData.co2
        this.country = newData.country
        this.countryCode = newData.countryCode
        this.createBy = newData.createBy
        this.createTime = newData.createTime
        this.dataTime = newData.dataTime
        this.delFlag = newData.delFlag
        this.deviceIp = newData.deviceIp
        this.deviceName = newData.deviceName
        this.deviceStatus = newData.deviceStatus
        this.deviceUdid = newData.deviceUdid
        this.humidity = newData.humidity
        this.id = newData.id
        this.light = newData.light
        this.noise = newData.noise
        this.ownEnterpriseId = newData.ownEnterpriseId
        this.ownUserId = newData.ownUserId
        this.pm10 = newData.pm10
        this.pm25 = newData.pm25
        this.pressure = newData.pressure
        this.rssi = newData.rssi
        this.temperature = newData.temperature
        this.timeZone = newData.timeZone
        this.tvoc = newData.tvoc
        this.no2 = newData.no2
        this.nox = newData.nox
        this.co = newData.co
        this.ozone = newData.ozone
        this.updateBy = newData.updateBy
        this.updateTime = newData.updateTime
        this.manufacturer = newData.manufacturer
        this.battery = newData.battery
        this.pc03 = newData.pc03
        this.pc10 = newData.pc10
        this.pc25 = newData.pc25
        this.so2 = newData.so2
        this.hcho = newData.hcho
        this.hchoTime = newData.hchoTime
        this.h2 = newData.h2
        this.nh3 = newData.nh3
        this.h2s = newData.h2s
        this.tvTime = newData.tvTime
    }
}
