/*
 * Holds a service UUID string and a nullable list of FindCharacter entries.
 */
package com.evdatro.configsdk.fishleap

import androidx.annotation.Keep
import com.evdatro.configsdk.ble.FindCharacter

@Keep
data class BleServiceData(
    val serverUUID: String,
    val characters: List<FindCharacter>?,
){}
