/*
 * Supplies a reusable composable that lays out a text field's inner content in a centered box 50
 * dp wide.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsCalibrationView {
    /**
     * Takes the field's inner content lambda as its argument and calls it inside the box.
     */
    val content: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Box(
            modifier = Modifier.width(50.dp),
            contentAlignment = Alignment.Center,
            content = {
                innerTextField()
            }
        )
    }
}
