/*
 * Turns a per-item content-type function into an index-based one by looking up items[index].
 */
package com.evdatro.aero.devicedata

class MainContentItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
