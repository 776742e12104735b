/*
 * Waits, checks the email text with validateEmail, stores the result in the error state, then
 * reports it through the click event.
 */
package com.evdatro.aero.ui.widget

import androidx.compose.runtime.MutableState
import com.evdatro.base.utils.validateEmail
import com.evdatro.business.event.ClickEvent
import kotlinx.coroutines.delay

class EmailEditeValidation(
    private val event: ClickEvent,
    private val emailState: MutableState<String>,
    private val errorState: MutableState<Boolean>
) {
    suspend fun run() {
        delay(500)
        errorState.value = emailState.value.validateEmail()
        // A true result sends the email paired with 0; false sends 0 with an empty string.
        if (errorState.value) {
            event.excClick.invoke(0 to emailState.value)
        } else {
            event.excClick.invoke(0 to "")
        }
    }
}
