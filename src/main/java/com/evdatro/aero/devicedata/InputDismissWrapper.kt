/*
 * Function object that forwards each invocation to the wrapped onDismiss callback.
 */
package com.evdatro.aero.devicedata

internal class InputDismissWrapper(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
