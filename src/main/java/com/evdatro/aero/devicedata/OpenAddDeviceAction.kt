/*
 * Wraps a context in a no-argument function that opens the add-device screen when called.
 */
package com.evdatro.aero.devicedata

import android.content.Context
import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceActivity

private class OpenAddDeviceAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        AddDeviceActivity.start(context)
    }
}
