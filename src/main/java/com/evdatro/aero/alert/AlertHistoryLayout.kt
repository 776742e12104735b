/*
 * Renders one alert history record as a row of five texts (device name, MAC, time, pollutant and
 * current value) in a ConstraintLayout scope. Each text after the first is constrained off the
 * previous text's reference, forming a left-to-right chain. Every invocation writes the content
 * tracker, marks the composition source as content when it is still unknown, resets the scope and
 * rebuilds the references. After the texts are placed, a remembered capture object runs as a side
 * effect and snapshots the scope's constraints into the start and end states or onto the channel.
 */
package com.evdatro.aero.alert

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.base.utils.getSaveMac

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.channels.Channel

private class AlertHistoryLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val alertRecord: AlertRecordEntity,
    private val dateFormat: SimpleDateFormat
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an unknown source is promoted; a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs keeps this pass from adding to the previous pass's
        // references.
        scope.reset()
        val (deviceNameRef, macRef, timeRef, pollutantRef, valueRef) = scope.createRefs()
        // The shared companion instance is simply held here; it pins the device name to the
        // parent's top, bottom and start at 20% width.
        val deviceConstraint = remember { AlertHistoryDeviceConstraint.instance }
        // All five texts are 9sp and capped at two lines with an ellipsis, so long names or values
        // are cut off at the second line.
        androidx.compose.material3.Text(
            text = alertRecord.deviceName,
            modifier = with(scope) { Modifier.constrainAs(deviceNameRef, deviceConstraint) },
            color = colorScheme().onPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            maxLines = 2
        )
        val macLeftConstraint = remember(deviceNameRef) { AlertHistoryMacConstraint(deviceNameRef) }
        androidx.compose.material3.Text(
            modifier = with(scope) { Modifier.constrainAs(macRef, macLeftConstraint) },
            text = alertRecord.mac.getSaveMac(),
            color = colorScheme().onPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            maxLines = 2
        )
        val timeLeftConstraint = remember(macRef) { AlertHistoryTimeConstraint(macRef) }
        // The record time is wrapped in a Date and formatted with the dateFormat passed in, so the
        // pattern and time zone come from that instance.
        androidx.compose.material3.Text(
            modifier = with(scope) { Modifier.constrainAs(timeRef, timeLeftConstraint) },
            text = dateFormat.format(Date(alertRecord.time)),
            color = colorScheme().onPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            maxLines = 2
        )
        val pollutantLeftConstraint = remember(timeRef) { AlertHistoryPollutantConstraint(timeRef) }
        androidx.compose.material3.Text(
            modifier = with(scope) { Modifier.constrainAs(pollutantRef, pollutantLeftConstraint) },
            text = extractPollutantFromCondition(alertRecord.conditionName),
            color = colorScheme().onPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The current value is the only text drawn in fixed red instead of the theme's onPrimary
        // colour.
        val valueLeftConstraint = remember(pollutantRef) { AlertHistoryValueConstraint(pollutantRef) }
        androidx.compose.material3.Text(
            modifier = with(scope) { Modifier.constrainAs(valueRef, valueLeftConstraint) },
            text = alertRecord.currentValue.toString(),
            color = Color.Red,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The capture is keyed on scope and channel only, so a different start or end state passed
        // with the same scope and channel reuses the existing capture object.
        val onHelpersChanged = remember(scope, channel) {
            AlertHistorySetCapture(scope, start, end, channel)
        }
        // SideEffect runs after every successful composition, so a snapshot is taken on each pass,
        // unlike the header row, which notifies only when the helpers hash changes.
        androidx.compose.runtime.SideEffect(onHelpersChanged)
    }
}
