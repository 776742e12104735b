/*
 * Turns a key function over index and ScanResult into one that takes only the index, looking the
 * item up in items.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import android.net.wifi.ScanResult

internal class ItemsIndexedKeyLambda(
    private val key: (Int, ScanResult) -> Any,
    private val items: List<ScanResult>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return this.key(index, this.items[index])
    }
}
