/*
 * Wraps a callback so that a tap runs onClick and nothing else.
 */
package com.evdatro.aero.addconfigdevice.adddevice

internal class TitleCancelClick(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke()
    }
}
