/*
 * Defines shared Compose colours as top-level values. Most are opaque ARGB literals with a leading
 * FF, named after their RGB hex; the black variants are partly transparent.
 */
package com.evdatro.business.widget

import androidx.compose.ui.graphics.Color

/**
 * The top byte of an ARGB literal is alpha, so 0x80 gives black at about half opacity.
 */
val blackP50 = Color(0x80000000)

val color_F5F5F5 = Color(0xFFF5F5F5)

val color_0A2FEF = Color(0xFF0A2FEF)

val color_P5_Black = Color.Black.copy(alpha = 0.05f)

val color_p40_black = Color.Black.copy(alpha = 0.4f)

val color_808080 = Color(0XFF808080)

val color_878787 = Color(0XFF878787)

val color_8B8B8B = Color(0XFF8B8B8B)

val color_0E488E = Color(0XFF0E488E)

val color_F1F1F1 = Color(0XFFF1F1F1)

val color_999999 = Color(0XFF999999)

val color_DFDFDF = Color(0xFFDFDFDF)

val color_FF0000 = Color(0xFFFF0000)

val color_9FB6D2 = Color(0xFF9FB6D2)

val color_7B7B7B = Color(0xFF7B7B7B)

val color_CCCCCC = Color(0xFFCCCCCC)

val color_F0F0F0 = Color(0xFFF0F0F0)

val color_E6E6E6 = Color(0xFFE6E6E6)

val color_A0A0A0 = Color(0xFFA0A0A0)
