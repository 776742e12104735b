package com.evdatro.aero.ui.theme.widget

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A VisualTransformation that replaces every character in the input text with an asterisk to hide sensitive information.
 */
object AsteriskVisualTransformation : VisualTransformation {
    /**
     * Returns a TransformedText instance where each character of the original text is replaced with '*'.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        // One asterisk per character, so empty input yields an empty mask.
        val masked = AnnotatedString("*".repeat(text.length))
        // Identity mapping holds only because the mask keeps the input's exact length, so cursor
        // and selection offsets match one-to-one.
        return TransformedText(masked, OffsetMapping.Identity)
    }
}
