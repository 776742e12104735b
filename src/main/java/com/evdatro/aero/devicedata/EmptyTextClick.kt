/*
 * Sends code 3 with an empty string through excClick, but only when the text given at construction
 * is empty.
 */
package com.evdatro.aero.devicedata

import com.evdatro.business.event.ClickEvent

/**
 * 当输入框文案为空时，使用函数。
 */
internal class EmptyTextClick(
    private val text: String,
    private val event: ClickEvent,
) : () -> Unit {
    override fun invoke() {
        if (text.isEmpty()) {
            event.excClick.invoke(Pair(3, ""))
        }
    }
}
