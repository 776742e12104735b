/*
 * Loads a device's history for one pollutant over a chosen time window and publishes it to the UI
 * as a single HistoryDataState flow. Callers start with initData, and then selectTimePeriod or
 * refreshData trigger loadHistoryData. That method fetches records from the device repository on
 * the IO dispatcher and turns them into chart points through processChartData and
 * fillMissingTimeSlots. Every change goes through copy on the current state, so the last write
 * from the latest job is what the UI sees.
 */
package com.evdatro.aero.historydata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.R
import com.evdatro.aero.historydata.uistate.HistoryDataState
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.NetworkUtils
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.device.DeviceDepository
import com.evdatro.business.network.requestbody.HistoryDataRequestBody
import com.evdatro.business.pollutant.LevelColor
import com.evdatro.business.pollutant.Pollutant
import com.evdatro.business.pollutant.PollutantDataUtils
import com.evdatro.business.pollutant.PollutantShowDetail
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HistoryDataViewModel : ViewModel() {
    private val TAG = "HistoryDataViewModel"

    /**
     * The UI reads this only through the read-only historyDataFlow view below, so only this class
     * can write state.
     */
    private val mutableHistoryDataFlow by lazy { MutableStateFlow(HistoryDataState()) }
    private val depository by lazy { DeviceDepository.getInstance() }
    val historyDataFlow: StateFlow<HistoryDataState> by lazy { mutableHistoryDataFlow }

    /**
     * Stays 0 and null until initData runs, so any load before that sends device 0 and looks up a
     * pollutant named by an empty string.
     */
    private var deviceId: Int = 0
    private var selectedPollutant: PollutantShowDetail? = null
    private var loadJob: Job? = null

    /**
     * Time period options
     */
    enum class TimePeriod(val displayNameResId: Int, val queryType: Int) {
        /**
         * queryType is sent as-is in the request body, and the enum constant also picks the chart
         * bucket size and label format further down.
         */
        HOUR_24(R.string.history_filter_24hour, 3),
        DAY_7(R.string.history_filter_7day, 4),
        DAY_30(R.string.history_filter_30day, 5)
    }

    /**
     * Initialize the view model with device and pollutant data
     */
    fun initData(deviceId: Int, pollutantData: PollutantShowDetail) {
        this.deviceId = deviceId
        this.selectedPollutant = pollutantData
        // Selecting a period starts the first load right away, so both fields must be set before
        // this call.
        selectTimePeriod(TimePeriod.HOUR_24)
    }

    /**
     * Refresh the data
     */
    fun refreshData() {
        val currentState = mutableHistoryDataFlow.value
        // Reuses the period stored by selectTimePeriod, so a refresh keeps the user's current
        // filter.
        loadHistoryData(currentState.selectedPeriod)
    }

    /**
     * Select a time period
     */
    fun selectTimePeriod(period: TimePeriod) {
        // The period is stored even if the load below fails at once, so a later refresh retries
        // the same window.
        mutableHistoryDataFlow.update { it.copy(selectedPeriod = period) }
        loadHistoryData(period)
    }

    /**
     * Load history data for the given time period
     */
    private fun loadHistoryData(period: TimePeriod) {
        // The old job is cancelled before the network check, so an offline failure also stops an
        // older request from overwriting it.
        loadJob?.cancel()
        if (!NetworkUtils.networkAvailable()) {
            // Load state 4: failed
            mutableHistoryDataFlow.update { it.copy(
                state = 4,
                errorMessage = "网络不可用"
            ) }
            return
        }

        // Earlier loads are cancelled, so only the latest request decides the state.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // Load state 2: loading
                mutableHistoryDataFlow.update { it.copy(state = 2) }

                // The window ends at the current time, so each refresh moves both ends forward.
                val (startTime, endTime) = getDateRange(period)
                val request = HistoryDataRequestBody(
                    startDate = startTime,
                    endDate = endTime,
                    queryType = period.queryType,
                    deviceId = deviceId
                )

                AppLogger.d(TAG, "Loading history data with request: $request")

                val result = depository.getHistoryData(request)
                // The repository call can take a while, so this checks again before writing and
                // stops a load that a newer one has cancelled.
                ensureActive()

                if (result.success && result.data != null) {
                    val data = result.data as List<DeviceDataDetailInfo>
                    val chartData = processChartData(data, period)

                    // Load state 3: success
                    mutableHistoryDataFlow.update { it.copy(
                        state = 3,
                        historyData = data,
                        chartData = chartData,
                        errorMessage = null
                    ) }
                    AppLogger.d(TAG, "History data loaded successfully, count: ${data.size}")
                } else {
                    mutableHistoryDataFlow.update { it.copy(
                        state = 4,
                        errorMessage = result.message ?: "加载历史数据失败"
                    ) }
                    AppLogger.e(TAG, "Failed to load history data: ${result.message}")
                }
            } catch (e: Exception) {
                // Cancellation arrives as an Exception subclass, and this rethrows it, so a
                // cancelled load never shows an error state.
                ensureActive()
                mutableHistoryDataFlow.update { it.copy(
                    state = 4,
                    errorMessage = e.message ?: "加载历史数据时发生错误"
                ) }
                AppLogger.e(TAG, "Exception loading history data: ${e.message}")
            }
        }
    }

    /**
     * Process chart data for the given time period
     */
    private fun processChartData(data: List<DeviceDataDetailInfo>, period: TimePeriod): List<ChartDataPoint> {
        // If no enum entry matches the selected pollutant's name, the chart is empty while
        // historyData still holds the raw records.
        val pollutant = getPollutantFromName(selectedPollutant?.name ?: "") ?: return emptyList()

        val originalChartData = data.map { historyData ->
            val pollutantShowDetail = PollutantDataUtils.getFinalData(historyData, pollutant, online = true)

            // For every pollutant except temperature, a negative value becomes null and shows as a
            // gap. Temperature keeps its negative readings.
            val value = if (pollutant != Pollutant.TEMPERATURE && pollutantShowDetail.value < 0f) {
                null
            } else {
                pollutantShowDetail.value
            }

            ChartDataPoint(
                timestamp = historyData.dataTime.toString(),
                value = value,
                displayTime = formatTimeForChart(historyData.dataTime, period),
                levelColor = pollutantShowDetail.colorLevel
            )
        }.sortedBy { it.timestamp }

        // Points are sorted before gap filling, but fillMissingTimeSlots sorts its own timestamps
        // and so does not rely on this order.
        return fillMissingTimeSlots(originalChartData, period)
    }

    /**
     * Round a timestamp down or up to a multiple of the interval
     */
    private fun alignToInterval(timestamp: Long, intervalMillis: Long, alignDown: Boolean): Long {
        // Integer division does the rounding. With a 15-minute interval of 900000 ms, 1000000
        // rounds down to 900000 and up to 1800000, and an exact multiple stays the same both ways.
        return (if (alignDown) timestamp / intervalMillis else (timestamp + intervalMillis - 1) / intervalMillis) * intervalMillis
    }

    /**
     * Fill missing time slots with placeholder data points
     */
    private fun fillMissingTimeSlots(originalData: List<ChartDataPoint>, period: TimePeriod): List<ChartDataPoint> {
        // With no records, no axis is built, so there are no placeholder points.
        if (originalData.isEmpty()) return emptyList()

        // Dynamic interval based on time period
        val intervalMinutes = when (period) {
            TimePeriod.HOUR_24 -> 15
            TimePeriod.DAY_7 -> 60
            TimePeriod.DAY_30 -> 180
        }
        // The buckets give about 96 slots for 24 hours, 168 for 7 days and 240 for 30 days.
        val intervalMs = intervalMinutes * 60 * 1000L

        // Find time range
        val timestamps = originalData.mapNotNull { it.timestamp.toLongOrNull() }.sorted()
        // If no timestamp parses as a number, the data is returned unfilled.
        if (timestamps.isEmpty()) return originalData

        val startTime = timestamps.first()
        val endTime = timestamps.last()

        // Align start and end time
        val alignedStartTime = alignToInterval(startTime, intervalMs, true)
        // The end is rounded up so the loop below still reaches the slot that holds the last
        // record.
        val alignedEndTime = alignToInterval(endTime, intervalMs, false)

        // Build time-indexed map for quick lookup
        val dataMap = originalData.associateBy { alignToInterval(it.timestamp.toLongOrNull() ?: 0L, intervalMs, true) }

        // Generate full time series
        val result = mutableListOf<ChartDataPoint>()
        var currentTime = alignedStartTime

        while (currentTime <= alignedEndTime) {
            val existingPoint = dataMap[currentTime]
            if (existingPoint != null) {
                // A real point keeps its own unaligned timestamp and displayTime, while
                // placeholders use the slot start.
                result.add(existingPoint)
            } else {
                result.add(
                    ChartDataPoint(
                        timestamp = currentTime.toString(),
                        value = null,  // Gap in data
                        displayTime = formatTimeForChart(currentTime, period),
                        levelColor = LevelColor.Good  // Default color
                    )
                )
            }
            // The loop adds one point per slot from the aligned start to the aligned end
            // inclusive, so the series has no holes.
            currentTime += intervalMs
        }

        return result
    }

    /**
     * Format time for chart display
     */
    private fun formatTimeForChart(timestamp: Long, period: TimePeriod): String {
        return try {
            val date = Date(timestamp)
            val formatter_time = when (period) {
                // The timestamp is read as epoch milliseconds and shown in the device's default
                // time zone. Only the 24-hour view shows clock time, and both day views show month
                // and day.
                TimePeriod.HOUR_24 -> SimpleDateFormat("HH:mm", Locale.getDefault())
                TimePeriod.DAY_7 -> SimpleDateFormat("MM/dd", Locale.getDefault())
                TimePeriod.DAY_30 -> SimpleDateFormat("MM/dd", Locale.getDefault())
            }
            formatter_time.format(date)
        } catch (e: Exception) {
            // A formatting failure logs the error and gives an empty label, so the chart point is
            // still built.
            AppLogger.e(TAG, "Error formatting time: $timestamp - ${e.message}")
            ""
        }
    }

    /**
     * Get date range for the given time period
     */
    private fun getDateRange(period: TimePeriod): Pair<String, String> {
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // Both ends use the default locale and time zone. For example, at 2 pm the 24-hour window
        // starts at 2 pm the day before.
        val endDate = dateFormat.format(java.util.Date())

        when (period) {
            TimePeriod.HOUR_24 -> {
                calendar.add(Calendar.HOUR_OF_DAY, -24)
            }

            TimePeriod.DAY_7 -> {
                // DAY_OF_YEAR arithmetic crosses month and year boundaries through Calendar's own
                // rollover.
                calendar.add(Calendar.DAY_OF_YEAR, -7)
            }

            TimePeriod.DAY_30 -> {
                calendar.add(Calendar.DAY_OF_YEAR, -30)
            }
        }

        val startDate = dateFormat.format(calendar.time)
        return Pair(startDate, endDate)
    }

    /**
     * Get Pollutant enum from name
     */
    private fun getPollutantFromName(pollutantName: String): Pollutant? {
        // The match must equal showName exactly, case included, and the first matching entry wins.
        return Pollutant.entries.find { it.showName == pollutantName }
    }
}
