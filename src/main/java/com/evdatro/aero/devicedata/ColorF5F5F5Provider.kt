/*
 * Supplies the theme color Color_F5F5F5 as a function object that returns it.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.graphics.Color
import com.evdatro.aero.ui.theme.Color_F5F5F5

object ColorF5F5F5Provider : () -> Color {
    override fun invoke(): Color = Color_F5F5F5
}
