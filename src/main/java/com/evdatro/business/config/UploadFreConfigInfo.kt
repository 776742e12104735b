/*
 * Turns an upload-frequency choice, stored as a string resource, into a JSON number; the default
 * gives {"type":21,"time":30}.
 */
package com.evdatro.business.config

import com.evdatro.aero.R

data class UploadFreConfigInfo(val type: Int = 21, val timeRes: Int = R.string.upload_freq_30) :
        IConfig() {

    /**
     * Any resource not listed here falls back to 1.
     */
    private fun getTime(): Int = when (timeRes) {
        R.string.upload_freq_1 -> 1
        R.string.upload_freq_5 -> 5
        R.string.upload_freq_30 -> 30
        R.string.upload_freq_60 -> 60
        R.string.upload_freq_120 -> 120
        else -> 1
    }

    override fun toJson(): String {
        return "{\"type\":$type,\"time\":${getTime()}}"
    }
}
