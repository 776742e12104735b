/*
 * Runs when a list item is tapped and passes the code 100, paired with the item's alert entity, to
 * the given click event.
 */
package com.evdatro.aero.alert

import com.evdatro.base.database.AlertEntity
import com.evdatro.business.event.ClickEvent

/**
 * [消息列表项][AlertListItem] 的点击操作
 * 点击之后向外部发射单击事件
 */
internal class AlertListItemClickAction(private val event: ClickEvent, private val entity: AlertEntity) :()->Unit {
    override fun invoke() {
        event.excClick(Pair(100,entity))
    }
}
