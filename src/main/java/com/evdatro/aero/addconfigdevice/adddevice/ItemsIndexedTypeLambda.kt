/*
 * Returns null for each valid index; indexing items first throws for an index out of range.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import android.net.wifi.ScanResult

internal class ItemsIndexedTypeLambda(private val items: List<ScanResult>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        this.items[index]
        return null
    }
}
