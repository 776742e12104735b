/*
 * Function object that finishes the given activity when invoked.
 */
package com.evdatro.aero.search

import androidx.activity.ComponentActivity

class FinishActivity(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
