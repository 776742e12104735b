package com.evdatro.base.log

import android.util.Log

/**
 * App log: Logcat, and the log file when FileLogger is enabled.
 */
object AppLogger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
        FileLogger.write("D", tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
        FileLogger.write("W", tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        FileLogger.write("E", tag, msg)
    }

    fun logError(throwable: Throwable, msg: String, tag: String) {
        e(tag, msg + throwable.message)
    }
}
