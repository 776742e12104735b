/*
 * Renders one row of a lazy alert list: it takes the alert at the given index, looks up that
 * alert's record by its mac, and passes both to AlertListItem along with a click event built from
 * showMoreDialog.
 */
package com.evdatro.aero.alert

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.evdatro.base.database.AlertEntity
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.business.event.ClickEvent

class AlertItemContent(
    private val items: List<AlertEntity>,
    private val alertRecordMap: Map<String, AlertRecordEntity?>,
    private val showMoreDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within the bounds of items, otherwise this lookup throws.
        val item = items[index]
        val mac = item.mac
        // The record is null both when the mac has no entry in the map and when its entry is null.
        val alertRecordEntity = alertRecordMap[mac]
        val modifier = Modifier.fillMaxWidth()
        // The handler is keyed on showMoreDialog and item, so the same instance is kept across
        // recompositions of a row until either key changes.
        val onShowMore = remember(showMoreDialog, item) {
            showMoreClick(
                showMoreDialog = showMoreDialog,
                item,
            )
        }

        AlertListItem(
            alertData = item,
            alertRecord = alertRecordEntity,
            modifier = modifier,
            clickEvent = ClickEvent(onShowMore)
        )
    }
}
