/*
 * Text-change callback that stores each new input string in the shared state, so the field shows
 * it.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState

internal class InputTextChangeHandler(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
