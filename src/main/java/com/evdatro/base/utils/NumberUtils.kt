/*
 * Parses floats, turning failures into a localized message, and checks decimal or exponent number
 * syntax.
 */
package com.evdatro.base.utils

import com.evdatro.aero.R

object NumberUtils {
    fun convertToFloat(input: String): Float {
        return try {
            input.toFloat()
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(R.string.enter_correct_value.String())
        }
    }

    fun isValidNumber(input: String): Boolean {
        // Rejects "1." and ".5"; accepts "-2.5e3".
        return input.matches("^-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?$".toRegex())
    }
}
