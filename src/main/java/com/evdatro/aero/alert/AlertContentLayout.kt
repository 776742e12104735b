/*
 * Composes the alert history panel inside a shared constraint layout scope: a 42 dp header row at
 * the top, a thin divider under it, and below that either an empty-state message or a lazy list of
 * the alert records. Every invocation resets the scope and recreates its references. A helpers
 * hash read before and after building the content decides whether onHelpersChanged is scheduled.
 */
package com.evdatro.aero.alert

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme

/**
 * Composable function value; the caller supplies the shared scope, a tracker state, the change
 * callback and the records, which are listed in the order given.
 */
private class AlertContentLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val sortedAlertRecords: List<AlertRecord>,
) : @Composable ( (Composer?, Int) -> Unit )
{
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // Assigned first, before any layout work, so the tracker state is written on every run of
        // this content.
        contentTracker.value = Unit
        val scope = scope
        // Read before reset so it can be compared with the value after the content is built.
        val helpersHashCode = scope.helpersHashCode
        // Clears what the previous run registered in the scope, so the references and constraints
        // below are created from scratch.
        scope.reset()
        with( scope ) {
            // Header, divider and list slot; each later element links its top to the bottom of the
            // one above, which fixes the vertical order.
            val (headerRef,dividerRef,listRef) = scope.createRefs()

            // Header row, laid out by its own nested constraint layout
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding( horizontal = 8.dp )
                    .height( 42.dp )
                    .constrainAs(
                        ref = headerRef
                    ) {
                        top.linkTo( parent.top )
                    }
            ) {}

            val dividerColor = colorScheme().secondary
            val dividerModifier = Modifier.constrainAs(
                ref = dividerRef,
            ) {
                // Zero margin places the 0.5 dp divider directly against the bottom of the 42 dp
                // header.
                top.linkTo( headerRef.bottom, 0.dp )
            }
            HorizontalDivider(
                modifier = dividerModifier,
                thickness = 0.5.dp,
                color = dividerColor,
            )

            // An empty list gets a placeholder in the list slot instead of an empty LazyColumn;
            // both branches constrain listRef under the divider.
            if ( sortedAlertRecords.isEmpty() ) {
                // 320 dp here versus 350 dp for the list, so the panel is 30 dp shorter when there
                // is no history.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .height( 320.dp )
                        .fillMaxWidth()
                        .constrainAs(
                            ref = listRef
                        ) {
                            top.linkTo( dividerRef.bottom, 0.dp )
                        }
                ) {
                    Image(
                        painter = painterResource( R.drawable.ic_no_history ),
                        contentDescription = "No history",
                        modifier = Modifier.Companion.size( 60.dp )
                    )
                    Spacer( modifier = Modifier.Companion.height( 16.dp ) )

                    Text(
                        text = stringResource( R.string.no_alert_history_available ),
                        fontSize = 14.sp,
                        color = colorScheme().onPrimary.copy( alpha = 0.4f ),
                        textAlign = TextAlign.Companion.Center,
                    )
                }
            } else {
                val listModifier = Modifier
                    .height( 350.dp )
                    .background( Color.Companion.Transparent )
                    .constrainAs(
                        ref = listRef
                    ) {
                        top.linkTo( dividerRef.bottom, 0.dp )
                    }
                // Keyed on the records list, so the item builder is recreated only when a list
                // unequal to the previous key arrives, not on every recomposition.
                val listItems = remember( sortedAlertRecords ) {
                    AlertRecordsItems( sortedAlertRecords )
                }
                LazyColumn(
                    modifier = listModifier,
                    content = listItems,
                )
            }
        }
        val updatedHelpersHashCode = scope.helpersHashCode
        // A different hash means building the content changed the scope's helpers; SideEffect
        // defers the callback until this composition is applied rather than running it
        // mid-composition.
        if ( updatedHelpersHashCode != helpersHashCode ) {
            SideEffect( onHelpersChanged )
        }
    }

}
