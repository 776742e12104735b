/*
 * Renders one Wi-Fi list row for an index by passing the ScanResult at that index and the shared
 * ClickEvent to WifiItems.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import android.net.wifi.ScanResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evdatro.business.event.ClickEvent

internal class ItemsIndexedContentLambda(
    private val items: List<ScanResult>,
    private val clickEvent:ClickEvent
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        WifiItems(index, this.items[index],clickEvent)
    }
}
