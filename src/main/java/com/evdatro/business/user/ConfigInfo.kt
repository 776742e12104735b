/*
 * Pairs a user id with unit preferences that Gson reads from the JSON key "preference".
 */
package com.evdatro.business.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfigInfo(
    @SerializedName("preference")
    val pollutantUnit: PollutantUnit,
    val userId: Int
)
