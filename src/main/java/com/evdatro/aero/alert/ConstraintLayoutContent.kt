/*
 * Composes the children of a constraint layout scope. At the top is a 42dp header row, then a
 * divider, then either an empty-state placeholder or a lazy list of alert records. Each pass first
 * updates the tracker and composition source and resets the scope, so references and constraints
 * are rebuilt from scratch. After composition, a ConstraintSideEffect copies the scope's
 * constraints: on the first run they become both start and end, and on later runs they are sent to
 * channel.
 */
package com.evdatro.aero.alert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.database.AlertRecordEntity
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val sortedAlertRecords: List<AlertRecordEntity>,
) {
    @Composable
    operator fun invoke() {
        // Assigned on every composition. The value is always Unit, so whether readers of this
        // state are invalidated depends on the equality policy it was created with.
        contentTracker.value = Unit
        // Only the first pass changes the source from Unknown to Content. Any other source that is
        // already set is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // The reset has to come before createRefs so that references and constraints from the
        // previous pass do not build up in the scope.
        scope.reset()
        with(scope) {
            // tVEmptyBox is used by whichever branch runs below, so only one composable is ever
            // constrained to it.
            val (divider1, tVRow, tVEmptyBox) = createRefs()

            // The nested header layout has a fixed height of 42dp with 8dp of horizontal padding.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .height(42.dp)
                    .constrainAs(divider1, topStartEnd),
                content = constraintLayoutRow()
            )

            val secondary = colorScheme().secondary
            // The divider's constraint block is rebuilt only when the divider1 reference changes.
            val dividerModifier = remember(divider1) {
                dividerConstraints(divider1)
            }
            // The divider is bound to tVRow, and both branches below position their content
            // against that reference.
            HorizontalDivider(
                modifier = Modifier.constrainAs(tVRow, dividerModifier),
                thickness = 0.5.dp,
                color = secondary
            )
            // For example, an empty list shows a 320dp centred placeholder, while a list of three
            // records shows a 350dp LazyColumn.
            if (sortedAlertRecords.isEmpty()) {
                // Constraint for empty state if the list is empty
                val emptyStateConstraints = remember(tVRow) {
                    emptyStateConstraints(tVRow)
                }
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .height(320.dp)
                        .fillMaxWidth()
                        .constrainAs(tVEmptyBox, emptyStateConstraints) // Apply empty state constraints here
                ) {
                    Image(
                        painter = painterResource(id = com.evdatro.aero.R.drawable.ic_no_history),
                        contentDescription = "No history",
                        modifier = Modifier.size(60.dp)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.no_alert_history_available),
                        color = colorScheme().onPrimary.copy(alpha = 0.4f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center // Ensures text is centered
                    )
                }
            } else {
                // Keyed on tVRow, in the same way as the empty-state constraints.
                val recordsListModifier = remember(tVRow) {
                    recordsListConstraints(tVRow)
                }
                // The list content is rebuilt only when sortedAlertRecords changes by equality, so
                // an equal new list reuses the old content.
                val recordsList = remember(sortedAlertRecords) {
                    recordsListContent(sortedAlertRecords)
                }
                LazyColumn(
                    modifier = Modifier
                        .height(350.dp)
                        .background(color = Color.Transparent)
                        .constrainAs(tVEmptyBox, recordsListModifier),
                    content = recordsList
                )
            }
        }
        // SideEffect runs after each successful composition. The callback is remembered on scope
        // and channel, so it stays the same across passes while those two stay the same.
        SideEffect(remember(scope, channel) { ConstraintSideEffect(scope, start, end, channel) })
    }
}
