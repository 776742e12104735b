/*
 * Value-change callback that stores each new text field value in the shared search state.
 */
package com.evdatro.aero.search

import androidx.compose.runtime.MutableState

class UpdateSearchText(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
