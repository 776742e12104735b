/*
 * Counts whole minutes since a millisecond timestamp, truncating (119999 ms gives 1) and clamping
 * future times to 0.
 */
package com.evdatro.base.utils

class DateUtils {

    companion object {

        val instance: DateUtils by lazy { DateUtils() }

    }

    fun getMinutes(oldTime: Long): Int {
        val newTime = System.currentTimeMillis()
        return (((newTime - oldTime) / 60000).toInt()).coerceAtLeast(0)
    }

}
