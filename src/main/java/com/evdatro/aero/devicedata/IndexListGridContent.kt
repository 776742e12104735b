/*
 * Fills a lazy grid with one IndexItem per pollutant, stamping each item with this device's name
 * and id before it is shown.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.evdatro.aero.devicedata.uistate.DeviceInfoState
import com.evdatro.business.pollutant.PollutantShowDetail

class IndexListGridContent(
    private val pollutants: SnapshotStateList<PollutantShowDetail>,
    private val uiState: State<DeviceInfoState>,
    private val deviceId: Int,
    private val onPollutantClick: (PollutantShowDetail) -> Unit,
) : LazyGridScope.() -> Unit {
    override fun invoke(scope: LazyGridScope) {
        with(scope) {
            // A snapshot copy keeps the count, the keys and the item lookups on one list while the
            // grid's items are composed.
            val list = pollutants.toList()
            items(
                count = list.size,
                key = { idx -> list[idx].hashCode() },
                contentType = { null },
            ) { idx ->
                val data = list[idx]
                // When deviceInfo is null, the name falls back to an empty string and the status
                // falls back to 0.
                val deviceName = uiState.value.deviceInfo?.deviceName ?: ""
                IndexItem(
                    data = data.copy(
                        deviceName = deviceName,
                        deviceId = deviceId,
                    ),
                    deviceStatus = uiState.value.deviceInfo?.deviceStatus ?: 0,
                    onItemClick = onPollutantClick
                )
            }
        }
    }
}
