/*
 * On click, sends code 15 with an empty string if the text given at construction is empty;
 * otherwise sends code 3 with the state's value, read at click time.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import com.evdatro.business.event.ClickEvent

/**
 * 点击按钮时候的函数。
 */
internal class SubmitClick(
    private val text: String,
    private val event: ClickEvent,
    private val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        when (text.isEmpty()) {
            true -> {
                event.excClick.invoke(Pair(15, ""))
            }

            false -> {
                event.excClick.invoke(Pair(3, state.value))
            }
        }
    }
}
