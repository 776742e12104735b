/*
 * Turns LoRaWAN settings, chosen as string resource ids, into the JSON message, type 6 by default.
 * toJson first checks the ADR choice. A known enable or disable id gives the full object with adr
 * set to 1 or 0. Any other id routes to toJsonNoAdr, which writes the same fields without adr.
 * Cycle and txPower come from the resolved display text, and dataRate comes from a lookup table
 * keyed on frequency.
 */
package com.evdatro.business.config

import com.evdatro.aero.R
import com.evdatro.base.utils.String

/**
 * ADR (Adaptive Data Rate) 是 LoRaWAN 的一项機制，用於根據設備與閘道器的連線品質動態調整：
 * 	1.	Data Rate（資料速率）– 調整傳輸速率以避免封包遺失。
 * 	2.	功率輸出（TX Power）– 增加或減少發射功率以節能或提升訊號穩定性。
 */
data class LoRaConfigInfo(
    val frequency: Int,
    val transmissionTimeCycle: Int,
    val adrFunction: Int,
    val dateRate: Int,
    val txPower: Int,
    val devEUI: String = "",
    val appEUI: String = "",
    val appKey: String = "",
    val type: Int = 6
) : IConfig() {


    /**
     * Returns -1 for any id other than adr_function_enable or adr_function_disable, which toJson
     * uses to leave the adr field out.
     */
    private fun getAdr(): Int {
        return if (adrFunction != R.string.adr_function_enable && adrFunction != R.string.adr_function_disable) {
            -1
        } else {
            if (adrFunction == R.string.adr_function_enable)
                1
            else
                0
        }
    }

    //取显示文本中空格前的数值
    private fun getCycle(): String {
        val time = String(transmissionTimeCycle)
        // Keeps only the text before the first space, so display text "30 min" gives "30", and
        // text without a space is used whole.
        return time.split(" ")[0]
    }

    private fun getDataRate(): Int {
        // US915 maps only four ids, giving 4 down to 1; any other id falls through to the general
        // table, so US915 with data_rate_10 still yields 2.
        if (frequency == R.string.fre_us915) {
            when (dateRate) {
                R.string.data_rate_8_500 -> {
                    return 4
                }
                R.string.data_rate_7 -> {
                    return 3
                }
                R.string.data_rate_8 -> {
                    return 2
                }
                R.string.data_rate_9 -> {
                    return 1
                }
            }
        }
        return when (dateRate) {
            R.string.data_rate_7 -> {
                5
            }
            R.string.data_rate_8 -> {
                4
            }
            R.string.data_rate_9 -> {
                3
            }
            R.string.data_rate_10 -> {
                2
            }
            R.string.data_rate_11 -> {
                1
            }
            R.string.data_rate_12 -> {
                0
            }
            else -> {
                // Unknown ids fall back to 5, the same value as data_rate_7.
                5
            }
        }

    }

    private fun getTxPowerText(): String {
        val txPower = String(txPower)
        // Like getCycle, keeps the text before the first space, so "20 dBm" would become "20".
        return txPower.split(" ")[0]
    }


    override fun toJson(): String {
        return if (getAdr() == -1) {
            toJsonNoAdr()
        } else {
            val type = type
            val cycle = getCycle()
            val dataRate = getDataRate()
            val adr = getAdr()
            val txPower = getTxPowerText()
            return StringBuilder()
                .append("{")
                .append("\"type\":$type,")
                .append("\"cycle\":$cycle,")
                .append("\"dataRate\":$dataRate,")
                .append("\"adr\":$adr,")
                .append("\"txPower\":$txPower,")
                .append("\"devEUI\":\"$devEUI\",")
                .append("\"appEUI\":\"$appEUI\",")
                .append("\"appKey\":\"$appKey\"}")
                .toString()
        }
    }

    private fun toJsonNoAdr(): String {
        val type = type
        val cycle = getCycle()
        val dataRate = getDataRate()
        val txPower = getTxPowerText()
        return StringBuilder()
            .append("{")
            .append("\"type\":$type,")
            .append("\"cycle\":$cycle,")
            .append("\"dataRate\":$dataRate,")
            .append("\"txPower\":$txPower,")
            .append("\"devEUI\":\"$devEUI\",")
            .append("\"appEUI\":\"$appEUI\",")
            .append("\"appKey\":\"$appKey\"}")
            .toString()
    }


}
