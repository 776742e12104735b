/*
 * Composes one calibration row inside a ConstraintLayout scope: a title, a reset badge only for
 * the CO2 item, and an operator control built by MinOrPluOperator. After composing, it snapshots
 * the scope's constraints. The first snapshot becomes both the start and end state, and later
 * snapshots go to a channel consumer. Content must be called during composition, with scope,
 * channel and states shared with the enclosing layout. Clicks write the chosen operation onto the
 * shared item before reporting it through ClickEvent.
 */
package com.evdatro.aero.addconfigdevice.config.calibration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.utils.String
import com.evdatro.business.config.CalibrationOpe
import com.evdatro.business.event.ClickEvent
import common.backgroundRounded
import kotlinx.coroutines.channels.Channel

internal class ConfigItemLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val startState: MutableState<RawConstraintSet?>,
    private val endState: MutableState<RawConstraintSet?>,
    private val data: CalibrationItemInfo,
    private val clickEvent: ClickEvent,
    private val index: Int,
) {
    @Composable
    fun Content() {
        contentTracker.value = Unit

        // Only an unset source is changed, so a source recorded earlier is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        with(scope) {
            // Clears refs and constraints from the previous pass, so createRefs and constrainAs
            // start from an empty container on each composition.
            reset()

            val (refTitle, refReset, refOperator) = createRefs()

            Text(
                modifier = Modifier.constrainAs(refTitle) {
                    // Starts 20dp in from the parent, and linking both top and bottom to the
                    // parent centers the title vertically.
                    start.linkTo(parent.start, 20.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }.wrapContentWidth(Alignment.Start).wrapContentHeight(),
                text = data.name.String(),
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            )

            // The reset badge exists only for the item whose name resource is the CO2 string;
            // other items get just the title and the operator control.
            if (data.name == R.string.co2) {
                Text(
                    modifier = backgroundRounded(
                        4,
                        Modifier.widthIn(min = 47.dp)
                            .wrapContentHeight(Alignment.CenterVertically)
                            .wrapContentWidth(Alignment.CenterHorizontally)
                            .constrainAs(refReset) {
                                // Placed 30dp after the title's end, and centered vertically on
                                // the title by linking to its top and bottom.
                                start.linkTo(refTitle.end, 30.dp)
                                top.linkTo(refTitle.top)
                                bottom.linkTo(refTitle.bottom)
                            },
                        colorScheme().tertiary,
                    )
                        .padding(horizontal = 5.dp, vertical = 6.dp)
                        .clickable {
                            // The operator is written onto the shared item before the event fires,
                            // so the receiver reads RESET from the pair's second value. The code
                            // is 100 plus the row index; for example, index 3 sends 103.
                            data.operator = CalibrationOpe.RESET
                            clickEvent.excClick(100 + index to data)
                        },
                    text = stringResource(R.string.reset),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 16.sp,
                    style = TextStyle(
                        textAlign = TextAlign.Center,
                    ),
                )
            }

            // Operator
            MinOrPluOperator(
                scope = scope,
                ref = refOperator,
                data = data,
                clickEvent = clickEvent,
                index = index,
            )
        }

        // Runs after each successful composition, once the constraints built above are final.
        SideEffect {
            val constraintSet =
                RawConstraintSet(scope.containerObject.clone())
            val start = startState.value
            val end = endState.value
            // On the first composition both states are null, so start and end receive the same
            // snapshot.
            if (start == null || end == null) {
                startState.value = constraintSet
                endState.value = constraintSet
            } else {
                // Later compositions hand the new snapshot to the channel's consumer; trySend
                // doesn't suspend, so this effect never waits on the receiver.
                channel.trySend(constraintSet)
            }
        }
    }
}
