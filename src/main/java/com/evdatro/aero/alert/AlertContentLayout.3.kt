/*
 * Lays out a header row of five fixed labels (device name, MAC, time, pollutant, metrics) inside a
 * ConstraintLayout scope supplied by the caller. Each call resets the scope and creates five
 * references. Each label after the first is placed by a constraint object built from the previous
 * label's reference, so the labels form a left-to-right chain. The helpers hash is read before the
 * reset and compared once all labels are constrained, and the caller is notified through a side
 * effect only when the hash differs.
 */
package com.evdatro.aero.alert

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme

internal class AlertContentLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // This is a state write on every invocation; whether readers of the tracker are notified
        // depends on the policy the state was created with.
        contentTracker.value = Unit
        // The hash is read before the reset so the check at the end compares against the value
        // left by the previous pass.
        val helpersHash = scope.helpersHashCode
        // The reset must come before createRefs so this pass starts from a cleared scope instead
        // of adding to the previous one.
        scope.reset()
        val (deviceNameRef, macRef, timeRef, pollutantRef, metricsRef) = scope.createRefs()
        val quarterTopConstraint = remember { AlertContentQuarterConstraint.constrainTopBottomStartQuarter }
        // All five labels share the same faded onPrimary colour and 12sp type, so a style change
        // has to be made on each of them to keep the row uniform.
        Text(
            text = stringResource(R.string.device_name),
            modifier = with(scope) { Modifier.constrainAs(deviceNameRef, quarterTopConstraint) },
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        // The constraint object is keyed on the previous reference, so a new one is built only
        // when that reference changes; the time, pollutant and metrics labels follow the same
        // pattern.
        val macLeftConstraint = remember(deviceNameRef) { AlertContentMacConstraint(deviceNameRef) }
        Text(
            modifier = with(scope) { Modifier.constrainAs(macRef, macLeftConstraint) },
            text = stringResource(R.string.mac),
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        val timeLeftConstraint = remember(macRef) { AlertContentTimeConstraint(macRef) }
        Text(
            modifier = with(scope) { Modifier.constrainAs(timeRef, timeLeftConstraint) },
            text = stringResource(R.string.time),
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        val pollutantLeftConstraint = remember(timeRef) { AlertContentPollutantConstraint(timeRef) }
        Text(
            modifier = with(scope) { Modifier.constrainAs(pollutantRef, pollutantLeftConstraint) },
            text = stringResource(R.string.pollutant),
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        val metricsLeftConstraint = remember(pollutantRef) { AlertContentMetricsConstraint(pollutantRef) }
        Text(
            modifier = with(scope) { Modifier.constrainAs(metricsRef, metricsLeftConstraint) },
            text = stringResource(R.string.metrics),
            color = colorScheme().onPrimary.copy(alpha = 0.4f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 18.sp
        )
        
        // If constraining changed the hash, say from 17 to 23, the callback runs after the
        // composition is applied rather than during it; equal hashes schedule nothing.
        if (scope.helpersHashCode != helpersHash) {
            androidx.compose.runtime.SideEffect {
                onHelpersChanged()
            }
        }
    }
}
