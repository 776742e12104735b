/*
 * Writes each edited text into the shared state first and then reports it to excClick with code
 * 13, so anything reading the state already sees the new value.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import com.evdatro.business.event.ClickEvent

/**
 * 输入文字发生改变的回调处理函数。
 */
internal class InputChangedHandler(
    private val event: ClickEvent,
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
        event.excClick.invoke(Pair(13, text))
    }
}
