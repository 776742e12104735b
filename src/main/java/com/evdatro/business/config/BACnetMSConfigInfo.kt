/*
 * Builds the BACnet MS/TP settings message (type 5 by default) as hand-assembled JSON; parity and
 * rate hold string resource ids that become text only inside toJson.
 */
package com.evdatro.business.config

import androidx.annotation.Keep
import com.evdatro.aero.R
import com.evdatro.base.utils.String

/**
 * BACnetMSTP配置信息
 */
@Keep
data class BACnetMSConfigInfo(
    val deviceId:String,
    val macAddress:String,
    val parity:Int = R.string.none,
    val rate:Int = R.string.rate_38400,
    val type:Int = 5
):IConfig() {

    override fun toJson(): String {
        val type = type
        //设备实例号
        val deviceId = deviceId
        //mac地址
        val macAddress = macAddress
        //校验位
        val parity = String(parity)
        //波特率
        val rate = String(rate)
        // Only parity is quoted; deviceId, macAddress and rate go in as bare values.
        return StringBuilder()
            .append("{")
            .append("\"type\":$type,")
            .append("\"deviceId\":$deviceId,")
            .append("\"macAddress\":$macAddress,")
            .append("\"parity\":\"$parity\",")
            .append("\"rate\":$rate")
            .append("}")
            .toString()
    }


}
