package com.evdatro.aero.historydata.uistate

import com.evdatro.aero.historydata.ChartDataPoint
import com.evdatro.aero.historydata.HistoryDataViewModel
import com.evdatro.business.device.DeviceDataDetailInfo

/**
 * HistoryData UI State
 */
data class HistoryDataState(
    val state: Int = -1,
    val selectedPeriod: HistoryDataViewModel.TimePeriod = HistoryDataViewModel.TimePeriod.HOUR_24,
    val historyData: List<DeviceDataDetailInfo> = emptyList(),
    val chartData: List<ChartDataPoint> = emptyList(),
    val errorMessage: String? = null
)
