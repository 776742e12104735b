/*
 * Item content lambda for a lazy list: it renders the calibration item at the given index as
 * ConfigItem when its type is 0, or as MoreConfigItem when it is 1.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evdatro.business.event.ClickEvent

internal class CalibrationHomeItemContent(
    private val items: List<CalibrationItemInfo>,
    private val clickEvent: ClickEvent,
) : (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        val item = items[p2]
        // Any other type value composes nothing for that index.
        when (item.type) {
            0 -> ConfigItem(p2, item, clickEvent)
            1 -> MoreConfigItem(p2, item, clickEvent)
        }
    }
}
