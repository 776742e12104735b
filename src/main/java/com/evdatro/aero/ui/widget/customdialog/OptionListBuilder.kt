/*
 * Fills a lazy list with one ItemView row per entry of a snapshot state list, and each row
 * receives its OptionItemData and the shared click event. Items are read by index from the live
 * list, so the rows follow its current contents.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.evdatro.business.common.OptionItemData
import com.evdatro.business.event.ClickEvent

class OptionListBuilder(
    private val list: SnapshotStateList<OptionItemData>,
    private val clickEvent: ClickEvent
) :
    (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            count = list.size,
            key = { index: Int -> list[index].title },
            contentType = { null }) { index ->
            ItemView(
                list[index],
                clickEvent
            )
        }
    }
}
