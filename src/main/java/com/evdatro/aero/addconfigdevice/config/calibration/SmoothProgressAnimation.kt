/*
 * Launches a coroutine on the receiver scope that animates a float progress value toward 1, and
 * returns its Job.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun  CoroutineScope.smoothProgress (animatable: Animatable<Float, AnimationVector1D>, durationSeconds: Int, easing: Easing) = launch {
    animatable.animateTo(
        1f,
        tween(
            durationMillis = durationSeconds * 1000,
            delayMillis = 0,
            easing = easing,
        )
    )
}
