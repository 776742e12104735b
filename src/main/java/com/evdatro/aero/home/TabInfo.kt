/*
 * Describes one bottom-bar tab: its title, icon, and alert badge flag.
 */
package com.evdatro.aero.home

import androidx.annotation.Keep
import androidx.compose.runtime.Stable

@Keep
@Stable
data class TabInfo(
    val title: String,
    val icon: Int,
    var hasAlert: Boolean = false
)
