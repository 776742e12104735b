/*
 * Supplies Color.Transparent through a function-typed class, with one shared instance in its
 * companion.
 */
package com.evdatro.aero.alert

import androidx.compose.ui.graphics.Color

/**
 * Transparent color supplier used by AlertScreen.
 */
class AlertScreenTransparentColor : () -> Color {
    override fun invoke(): Color {
        return Color.Transparent
    }

    companion object {
        val instance = AlertScreenTransparentColor()
    }
}
