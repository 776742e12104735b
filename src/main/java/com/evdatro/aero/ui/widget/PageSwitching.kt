/*
 * Slides content in from the right and back out to the right whenever the show lambda's result
 * changes, each way over 300 ms with FastOutSlowIn easing.
 */
package com.evdatro.aero.ui.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
fun ShowAnima(show: () -> Boolean, content: @Composable () -> Unit) {
    // derivedStateOf reruns show() when state it reads changes, but only notifies readers when the
    // Boolean result actually changes.
    val visible by remember { derivedStateOf { show() } }
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally(animationSpec = tween(300, easing = FastOutSlowInEasing)) { width -> width },
        exit = slideOutHorizontally(animationSpec = tween(300, easing = FastOutSlowInEasing)) { width -> width },
    ) {
        content()
    }
}
