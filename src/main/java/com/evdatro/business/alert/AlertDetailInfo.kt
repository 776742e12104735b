/*
 * Data holder for one alert: recipient email, owning user, its rules, and the devices it covers,
 * both as ids and as detail records.
 */
package com.evdatro.business.alert

import androidx.annotation.Keep
import com.evdatro.business.device.DeviceDataDetailInfo

@Keep
data class AlertDetailInfo(
    val id: Int,

    val name: String,

    val email: String,

    val userId: String,

    val deviceIdList: List<Int>?,

    val alertRule: List<AlertRuleInfo>?,

    val deviceList: List<DeviceDataDetailInfo>?,

    val createTime: Long = 0,

    val updateTime: Long = 0,
)
