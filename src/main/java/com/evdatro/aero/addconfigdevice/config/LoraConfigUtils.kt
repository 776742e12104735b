/*
 * Turns LoRa data rate and frequency choices, both held as string resource ids, into the values
 * the config screen needs. getConfigDateRate maps one chosen rate id to its numeric config code.
 * getDateRateList builds the selectable rate options for a frequency from that frequency's
 * resource array, marking the entry whose id equals selectedId. Both are lookups on resource ids,
 * but getDateRateList also refills one shared list.
 */
package com.evdatro.aero.addconfigdevice.config

import com.evdatro.aero.R
import com.evdatro.base.utils.TypedArray
import com.evdatro.business.common.OptionItemData

object LoraConfigUtils {
    // Reused for every call to getDateRateList
    private val dateRateOptions = ArrayList<OptionItemData>()

    /**
     * Maps a data rate string resource id to its config value, 0 when unknown.
     */
    fun getConfigDateRate(rateId: Int): Int {
        // For example, data_rate_8 yields 4 and data_rate_7_250 yields 6; any other id, including
        // 0, falls through to the final return.
        if (rateId == R.string.data_rate_7) {
            return 5
        } else if (rateId == R.string.data_rate_8) {
            return 4
        } else if (rateId == R.string.data_rate_7_250) {
            return 6
        }
        return 0
    }

    fun getDateRateList(
        frequency: Int, selectedId: Int,
    ): List<OptionItemData> {
        // Clearing first keeps options from an earlier frequency out of the result. The same list
        // instance is returned on every call, so a result obtained earlier changes when this runs
        // again.
        dateRateOptions.clear()
        // A frequency id that matches none of the five branches leaves the list empty.
        if (frequency == R.string.fre_as923) {
             TypedArray(R.array.as923_rate) {
                 val size = it.length()
                 for (i in 0 until size) {
                     // An array item that is not a resource reference gives 0, which marks it
                     // selected only when selectedId is also 0.
                     val rateId = it.getResourceId(i, 0)
                     val data = OptionItemData(rateId, rateId == selectedId)
                     dateRateOptions.add(data)
                 }
             }
        } else if (frequency == R.string.fre_au915) {
             TypedArray(R.array.au915_rate) {
                 val size = it.length()
                 for (i in 0 until size) {
                     val rateId = it.getResourceId(i, 0)
                     val data = OptionItemData(rateId, rateId == selectedId)
                     dateRateOptions.add(data)
                 }
             }
        } else if (frequency == R.string.fre_cn470) {
             TypedArray(R.array.cn470_rate) {
                 val size = it.length()
                 for (i in 0 until size) {
                     val rateId = it.getResourceId(i, 0)
                     val data = OptionItemData(rateId, rateId == selectedId)
                     dateRateOptions.add(data)
                 }
             }
        } else if (frequency == R.string.fre_eu868) {
             TypedArray(R.array.eu868_rate) {
                 val size = it.length()
                 for (i in 0 until size) {
                     val rateId = it.getResourceId(i, 0)
                     val data = OptionItemData(rateId, rateId == selectedId)
                     dateRateOptions.add(data)
                 }
             }
        } else if (frequency == R.string.fre_us915) {
             TypedArray(R.array.us915_rate) {
                 val size = it.length()
                 for (i in 0 until size) {
                     val rateId = it.getResourceId(i, 0)
                     val data = OptionItemData(rateId, rateId == selectedId)
                     dateRateOptions.add(data)
                 }
             }
        }
        return dateRateOptions
    }



}
