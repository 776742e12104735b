/*
 * Turns an item-based key function into one that takes a list index.
 */
package com.evdatro.aero.alert

class AlertItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
