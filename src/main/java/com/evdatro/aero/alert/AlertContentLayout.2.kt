/*
 * Composes the body of a constraint layout that shows five dimmed labels: device name, MAC, time,
 * pollutant and metrics. Each label is pinned by its own constrain block relative to the label
 * before it. Each run marks the tracker and composition source, clears the scope, creates the refs
 * in a fixed order, and then schedules a side effect built from the scope, the start and end
 * states and the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evdatro.aero.alert

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import kotlinx.coroutines.channels.Channel

class AlertContentLayout(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<*>, private val start: MutableState<Any>, private val end: MutableState<Any>) {

    @Composable
    operator fun invoke() {
        // Written first on every run, so readers of the tracker state can see that this content
        // was composed.
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; any other value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before the refs are made, so each recomposition rebuilds refs and
        // constraints from an empty scope.
        scope.reset()
        val layoutScope = scope
        // Refs are bound by position, and their order must match the labels below.
        val (deviceName, mac, time, pollutant, metrics) = layoutScope.createRefs()
        val deviceName1 = stringResource(R.string.device_name)
        // The first block takes no ref and is remembered without a key, so one instance serves the
        // whole composition.
        Text(
            text = deviceName1,
            modifier = with(layoutScope) { Modifier.constrainAs(deviceName, remember { AlertContentConstrainBlock1 }) },
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        val mac1 = stringResource(R.string.mac)
        // From here on, each block gets the previous label's ref and is remembered keyed on it.
        // This forms the chain device name, MAC, time, pollutant, metrics.
        Text(
            text = mac1,
            modifier = with(layoutScope) { Modifier.constrainAs(mac, remember(deviceName) { AlertContentConstrainBlock2(deviceName) }) },
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        val time1 = stringResource(R.string.time)
        Text(
            text = time1,
            modifier = with(layoutScope) { Modifier.constrainAs(time, remember(mac) { AlertContentConstrainBlock3(mac) }) },
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        val pollutant1 = stringResource(R.string.pollutant)
        Text(
            text = pollutant1,
            modifier = with(layoutScope) { Modifier.constrainAs(pollutant, remember(time) { AlertContentConstrainBlock4(time) }) },
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        val metrics1 = stringResource(R.string.metrics)
        Text(
            text = metrics1,
            modifier = with(layoutScope) { Modifier.constrainAs(metrics, remember(pollutant) { AlertContentConstrainBlock5(pollutant) }) },
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        // Runs after each successful composition; the callback is rebuilt only when the scope or
        // channel changes.
        SideEffect(
            remember(scope, channel) {
                AlertContentSideEffect(scope, start, end,
                    channel)
            }
        )
    }
}
