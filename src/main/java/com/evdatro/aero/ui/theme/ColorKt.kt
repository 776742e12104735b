/*
 * Top-level Compose color constants: opaque colors are built from ARGB literals and named after
 * their hex RGB, while the semi-transparent black tints use alpha instead.
 */
package com.evdatro.aero.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 十六进制颜色定义集合。
 * 使用 Compose 的 [Color] 类表示 ARGB 数值，例如 0xFF000000 表示不透明的黑色。
 */

val BlackP50 = Color(0x80000000)

val Color_F5F5F5 = Color(0xFFF5F5F5)
val Color_0A2FEF = Color(0xFF0A2FEF)
/**
 * copy keeps black's RGB and sets only alpha. Here 0.05f gives a faint black tint, and the 0.4f on
 * the next line gives a stronger one.
 */
val Color_P5_Black = Color.Black.copy(alpha = 0.05f)
val Color_p40_black = Color.Black.copy(alpha = 0.4f)
val Color_808080 = Color(0xFF808080)
val Color_878787 = Color(0xFF878787)
val Color_8B8B8B = Color(0xFF8B8B8B)
val Color_0E488E = Color(0xFF0E488E)
val Color_F1F1F1 = Color(0xFFF1F1F1)
val Color_999999 = Color(0xFF999999)
val Color_DFDFDF = Color(0xFFDFDFDF)
val Color_FF0000 = Color(0xFFFF0000)
val Color_9FB6D2 = Color(0xFF9FB6D2)
val Color_7B7B7B = Color(0xFF7B7B7B)
val Color_CCCCCC = Color(0xFFCCCCCC)
