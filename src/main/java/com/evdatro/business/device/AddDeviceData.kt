/*
 * Carries one device id; @Keep stops shrinkers renaming it.
 */
package com.evdatro.business.device

import androidx.annotation.Keep

@Keep
data class AddDeviceData(val deviceId: String)
