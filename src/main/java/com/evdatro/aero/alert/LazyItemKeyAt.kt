/*
 * Looks up the item at an index and returns its computed key.
 */
package com.evdatro.aero.alert

class LazyItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
