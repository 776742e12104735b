/*
 * Adapts an (index, item) key function into a key lookup that takes only an index.
 */
package com.evdatro.aero.search

internal class SearchItemsKeyLambda<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
