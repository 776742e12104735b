/*
 * Suspends the calling coroutine for one second, then asks the activity to request Wi-Fi
 * permission.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import com.evdatro.aero.base.BaseActivity
import kotlinx.coroutines.delay

internal suspend fun requestWifiPermissionAfterDelay(activity: BaseActivity) {
    delay(1_000)
    activity.requestWifiPermission()
}
