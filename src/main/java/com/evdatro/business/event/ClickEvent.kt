/*
 * Wraps a click handler taking an Int and optional payload; default ignores it.
 */
package com.evdatro.business.event

open class ClickEvent(val excClick: (Pair<Int, Any?>) -> Unit = {}) {
}
