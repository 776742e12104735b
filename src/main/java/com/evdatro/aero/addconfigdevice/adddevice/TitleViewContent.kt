/*
 * Builds a header row inside a ConstraintLayout: a bold title centred in the row, a tappable
 * cancel label at the end and a thin divider at the bottom. Each run clears the shared
 * ConstraintLayoutScope, creates three refs and places the children with the constraint objects.
 * It then schedules TitleViewSetConstraints as a SideEffect, which snapshots the resulting
 * constraints into start and end, or into the channel. All of that state comes from the caller, so
 * this class and the effect work on the same objects.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.res.stringResource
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
 * Creates no state of its own. Every field is a reference handed in by the caller, and scope,
 * start, end and channel are passed on unchanged to the SideEffect.
 */
internal class TitleViewContent(
    private val contentTracker: MutableState<Any>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet?>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onDismissRequest: () -> Unit,

    ) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {

        // The body runs unless the two low bits of changed equal 2 while the composer is skipping.
        // For example, changed = 2 or 6 with skipping on goes to skipToGroupEnd, while changed =
        // 1, or any value when skipping is off, runs the body.
        if ((changed and 3) != 2 || !composer.skipping) {
            // The trace start here and traceEventEnd below sit behind the same isTraceInProgress
            // check, so they come as a pair.
            if (isTraceInProgress()) traceEventStart(
                -74958949,
                changed,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
            )
            // Written on every run of the body and never on the skipped path, so the write marks
            // only real recompositions of this content.
            contentTracker.value = Unit
            // Content is recorded only when no source is known yet; a value other than Unknown set
            // earlier is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }

            // Clears the scope before createRefs so that the refs and constraints in it come only
            // from this run, not piled onto those of earlier runs.
            scope.reset()

            with(scope) {
                // Opens a replace group around the children. The endReplaceGroup below must close
                // it before SideEffect is called, or the group structure goes out of balance.
                composer.startReplaceGroup(-1420298695)
                val createdRefs = scope.createRefs()
                // The refs follow destructuring order: wifiItemsRef takes the title text,
                // cancelRef the cancel label and dividerRef the divider.
                val (
                    wifiItemsRef,
                    cancelRef,
                    dividerRef ) = createdRefs

                // Linked on all four edges, so the title is centred in the parent on both axes.
                Text(
                    text = stringResource(R.string.enter_wifi_password),
                    modifier = Modifier.constrainAs(
                        ref = wifiItemsRef,
                        constrainBlock = TitleConstrainAllEdges
                    ),
                    color = colorScheme().onPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // Modifier order matters here. Padding comes after constrainAs, so the 15dp gap
                // lies inside the constrained box. Clickable comes after padding, so only the text
                // area, not the 15dp gap, responds to taps, which call onDismissRequest.
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .constrainAs(
                            ref = cancelRef,
                            constrainBlock = TitleCancelConstraint
                        )
                        .padding(end = 15.dp)
                        .clickable(onClick = TitleCancelClick(onDismissRequest)),
                    color = colorScheme().onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )

                // The divider box is 1dp tall but draws a 0.33dp line, and TitleDividerConstraint
                // pins only its bottom.
                HorizontalDivider(
                    modifier = Modifier
                        .constrainAs(ref = dividerRef, constrainBlock = TitleDividerConstraint )
                        .height(1.dp),
                    thickness = 0.33.dp
                )
                composer.endReplaceGroup()
            }

            // SideEffect runs after this composition is applied, so the snapshot sees every
            // constrainAs call made above.
            SideEffect(effect = TitleViewSetConstraints(scope, start, end, channel))

            if (isTraceInProgress()) traceEventEnd()

        } else {
            // On this path nothing is emitted and no SideEffect is scheduled, so start, end and
            // channel keep their last values.
            composer.skipToGroupEnd()
        }

    }

}
