package com.evdatro.business.widget

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Empty space as tall as the navigation bar, so the end of a list is not hidden under it.
 */
@Composable
fun BottomSpaceV() {
    Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
}
