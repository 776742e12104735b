/*
 * Click callback for a pollutant that opens HistoryDataActivity with the clicked item, using the
 * context it holds.
 */
package com.evdatro.aero.devicedata

import android.content.Context
import com.evdatro.aero.historydata.HistoryDataActivity
import com.evdatro.business.pollutant.PollutantShowDetail

class PollutantClickHandler(
    private val context: Context,
) : (PollutantShowDetail) -> Unit {
    override fun invoke(data: PollutantShowDetail) {
        HistoryDataActivity.start(context, data)
    }
}
