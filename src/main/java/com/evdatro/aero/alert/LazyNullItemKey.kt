/*
 * Key function that returns null for every item, whatever it holds.
 */
package com.evdatro.aero.alert

object LazyNullItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
