/*
 * Contract for a sink that takes a numeric level, an optional tag and an optional message.
 */
package com.evdatro.base.log

interface Logger {
    fun log(level: Int, tag: String?, msg: String?)
}
