package com.evdatro.base.log

/**
 * Short name for AppLogger in UI code.
 */
object L {
    fun d(tag: String, msg: String) = AppLogger.d(tag, msg)
}
