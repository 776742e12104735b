/*
 * Function object that resets the shared search text state to empty when invoked.
 */
package com.evdatro.aero.search

import androidx.compose.runtime.MutableState

class ClearSearchText(private val state: MutableState<String>) :
    () -> Unit {
    override fun invoke() {
        state.value = ""
    }
}
