/*
 * Builds the Material 3 typography used by the theme. Only the large body style is overridden, to
 * use the custom font family. Every other style keeps the library default.
 */
@file:JvmName("TypeKt")

package com.evdatro.aero.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = customFontFamily, // 设置默认字体
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    )
)
