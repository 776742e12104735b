/*
 * Builds one row for a Wi-Fi scan result inside a ConstraintLayout: a Wi-Fi icon at the start, the
 * network label and a lock icon at the end. Each run clears the shared scope, creates four refs,
 * places the children and schedules WifiItemsSetConstraints as a SideEffect. That effect stores
 * the first constraint snapshot in start and end and sends later ones to the channel. The caller
 * owns all of this state, so the row and its effect share the same objects.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import android.net.wifi.ScanResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import kotlinx.coroutines.channels.Channel

/**
 * Creates no state of its own. The tracker, source, scope, channel and start/end states all come
 * from the caller, and wifiInfo supplies the label text.
 */
internal class WifiItemsContent(
        private val contentTracker: MutableState<Any>,
        private val compositionSource: Ref<CompositionSource>,
        private val scope: ConstraintLayoutScope,
        private val channel: Channel<RawConstraintSet?>,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val wifiInfo: ScanResult,
): Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {

        // The body is skipped only when the two low bits of changed equal 2 and the composer is
        // skipping. For example, changed = 2 with skipping on skips, while changed = 1 runs.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
            )
            // Assigned only when the body actually runs, so skipped passes leave contentTracker
            // untouched.
            contentTracker.value = Unit
            // Sets Content only when the source is still Unknown; any other value already there is
            // kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }

            // Reset comes before createRefs so that this run's refs and constraints replace,
            // rather than add to, those left from the previous run.
            scope.reset()

            with(scope) {
                // Must be closed by endReplaceGroup before the SideEffect call, keeping the groups
                // balanced.
                composer.startReplaceGroup(-1012814951)
                val createdRefs = scope.createRefs()
                // Four refs are created in order; wifiItemRef, wifiLabelRef and wifiLockRef are
                // given to the icon, the label and the lock, in that order.
                val (
                        wifiItemRef,
                        wifiLabelRef,
                        unusedRef,
                        wifiLockRef ) = createdRefs

                // The Wi-Fi icon sits at the start edge, vertically centred by WifiIconConstraint.
                Image(
                    painter = painterResource(id = R.drawable.ic_wifi_small),
                    contentDescription = "",
                    modifier = Modifier.constrainAs(ref = wifiItemRef, constrainBlock = WifiIconConstraint),
                )

                // Falls back to BSSID when SSID is null or empty. For example, an SSID of "Home"
                // is shown as is, while an empty SSID shows the BSSID instead. The label is drawn
                // at 85% alpha of onPrimary, and its constraints are built with the icon's ref.
                Text(
                        text = wifiInfo.SSID.takeIf { !wifiInfo.SSID.isNullOrEmpty() } ?: wifiInfo.BSSID,
                        modifier = Modifier
                                .constrainAs(ref = wifiLabelRef, constrainBlock = WifiItemsLabelConstraint(wifiItemRef))
                                .padding(start = 10.dp),
                        color = colorScheme().onPrimary.copy(0.85f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Start
                        )
                // The lock icon sits at the end edge, vertically centred by WifiLockConstraint.
                Image(
                        painter = painterResource(id = R.drawable.ic_wifi_lock),
                        contentDescription = "",
                        modifier = Modifier.constrainAs(ref = wifiLockRef, constrainBlock = WifiLockConstraint),
                )

                composer.endReplaceGroup()
            }

            // Runs only after this composition is applied, so the snapshot holds all three
            // constrainAs calls above.
            SideEffect(effect = WifiItemsSetConstraints(scope, start, end, channel))

            if (isTraceInProgress()) traceEventEnd()

        } else {
            // Skipped pass: no children and no SideEffect, so the stored constraint sets stay as
            // they were.
            composer.skipToGroupEnd()
        }
    }
}
