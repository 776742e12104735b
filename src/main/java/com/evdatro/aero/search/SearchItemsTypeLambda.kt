package com.evdatro.aero.search

internal class SearchItemsTypeLambda<T>(private val items: List<T>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is looked up, but items carry no content type.
        items[index]
        // Always null, so every row reports the same content type.
        return null
    }
}
