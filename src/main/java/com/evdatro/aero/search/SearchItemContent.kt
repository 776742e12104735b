/*
 * Renders one search result row by index: it takes the item from the list, logs the index with the
 * item's hash code, and passes the index, item and click event to DeviceDetailItem.
 */
package com.evdatro.aero.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evdatro.aero.devicedata.DeviceDetailItem
import com.evdatro.base.log.AppLogger
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.event.ClickEvent

/**
 * Row of the search result list: logs the item and shows its device detail.
 */
internal class SearchItemContent(
    private val items: List<DeviceDataDetailInfo>,
    private val clickEvent: ClickEvent,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val data = items[index]
        // Only the hash code is logged, not the item's contents.
        AppLogger.d("DeviceScreen", "index: $index ,data = ${data.hashCode()}")
        DeviceDetailItem(index, data, clickEvent)
    }
}
