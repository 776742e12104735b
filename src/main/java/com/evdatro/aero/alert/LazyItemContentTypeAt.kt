/*
 * Turns an item-based content-type function into one that takes a list position.
 */
package com.evdatro.aero.alert

class LazyItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
