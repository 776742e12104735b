/*
 * Renders one pollutant cell of a lazy grid by copying the entry at the given index with the
 * current device's name and id, then passing it to IndexItem with the device status and a click
 * handler. The index must lie within items.
 */
package com.evdatro.aero.devicedata

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evdatro.aero.devicedata.uistate.DeviceInfoState
import com.evdatro.base.utils.intId
import com.evdatro.business.pollutant.PollutantShowDetail

@Composable
fun LazyGridItemScope.MainContentGridItem(
    index: Int,
    items: List<PollutantShowDetail>,
    state: State<DeviceInfoState>,
    deviceID: String,
    context: Context,
) {
    // Tag the pollutant entry with the current device's name and id
    val itemData = items[index].copy(
        deviceName = state.value.deviceInfo?.deviceName ?: "",
        deviceId = deviceID.intId()
    )
    // When deviceInfo is null, the status falls back to 0 and the name to an empty string.
    IndexItem(
        data = itemData,
        deviceState = state.value.deviceInfo?.deviceStatus ?: 0,
        onClick = remember(context) {
            // Keyed on context, so one handler instance is reused across recompositions until the
            // context changes.
            PollutantClickHandler(
                context = context
            )
        }
    )
}
