/*
 * Defines a one-member font family that maps the bundled figtree regular font resource to normal
 * weight.
 */
@file:JvmName("FontKt")

package com.evdatro.aero.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.evdatro.aero.R

val customFontFamily = FontFamily(
    Font(R.font.figtree_regular, FontWeight.Normal)
)
