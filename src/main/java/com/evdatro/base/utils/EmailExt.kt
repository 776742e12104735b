/*
 * Checks a whole string against Android's built-in email address pattern.
 */
package com.evdatro.base.utils

import android.util.Patterns

fun String.validateEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
