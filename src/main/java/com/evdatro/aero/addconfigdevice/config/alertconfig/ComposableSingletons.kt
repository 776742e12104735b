/*
 * Stores a composable lambda that shows CreateAlertView inside a fixed key group.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key

internal val createAlertLambda: @Composable () -> Unit = {
    key(1) {
        CreateAlertView()
    }
}
