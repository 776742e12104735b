/*
 * Click handler that passes the current search text to the view model's startSearch.
 */
package com.evdatro.aero.search

import androidx.compose.runtime.MutableState

class StartSearchOnClick(
    private val model: SearchDeviceViewModel,
    private val state: MutableState<String>
) :
    () -> Unit {
    override fun invoke() = model.startSearch(state.value)
}
