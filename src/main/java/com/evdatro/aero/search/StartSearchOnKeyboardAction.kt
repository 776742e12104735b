/*
 * Keyboard action handler that ignores its scope and starts a search with the current text, the
 * same way the click handler does.
 */
package com.evdatro.aero.search

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

class StartSearchOnKeyboardAction(
    private val model: SearchDeviceViewModel,
    private val state: MutableState<String>
) :
    (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActions: KeyboardActionScope) =
        model.startSearch(state.value)
}
