/*
 * Shared Boolean callback that ignores every value it receives.
 */
package com.evdatro.aero.devicedata

private class DeviceDetailNoOpListener : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // do nothing.
    }

    companion object {
        val instance = DeviceDetailNoOpListener()
    }
}
