/*
 * Draws a solid strip as tall as the system status bar in the given color, so content placed after
 * it starts below the bar.
 */
package com.evdatro.business.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun StatusBar(color: Color) {
    // The top inset is zero when no status bar inset applies, and the spacer then takes no height.
    val top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Spacer(
        Modifier
            .height(top)
            .background(color)
    )
}
