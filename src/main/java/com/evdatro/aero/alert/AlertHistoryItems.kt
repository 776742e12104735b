/*
 * Fills a lazy list with one full-width AlertHistoryTableItem per alert record, keeping the order
 * of the given list.
 */
package com.evdatro.aero.alert

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.evdatro.base.database.AlertRecordEntity

internal class AlertHistoryItems(
    private val list: List<AlertRecordEntity>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // With key = null each row is keyed by its position, so state remembered inside a row
        // stays with the index rather than the record.
        lazyColumn.items(
            count = list.size,
            key = null,
            contentType = { null }
        ) { index ->
            val entity = list[index]
            AlertHistoryTableItem(
                entity,
                Modifier.fillMaxWidth()
            )
        }
    }
}
