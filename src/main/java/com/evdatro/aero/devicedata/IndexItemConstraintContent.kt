/*
 * Composes one item from a PollutantShowDetail inside a ConstraintLayout scope, then captures the
 * constraints it produced. Each call marks the tracker and composition source, resets the scope
 * and lays out a colored bar, a large value text and a right-aligned name and unit column. A
 * SideEffect then turns the scope's container object into a RawConstraintSet that either seeds the
 * shared start and end states or goes through the channel.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.pollutant.PollutantShowDetail
import kotlinx.coroutines.channels.Channel

class IndexItemConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val data: PollutantShowDetail,
    private val offline: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset runs before createRefs so this pass builds its references and constraints anew
        // instead of adding to the previous composition's.
        scope.reset()
        with(scope) {
            val (barId, nameId, endId, valueId, spareId) = createRefs()
            // A value containing "--", like being offline, switches both the bar and the value
            // text to the outline color instead of the level color.
            val value = data.showValue()
            // The bar is 27dp tall from IndexItemBarConstraints, and the 4dp vertical padding
            // comes before the background, so the colored strip is 27 - 8 = 19dp.
            Box(modifier = Modifier
                .constrainAs(barId, IndexItemBarConstraints)
                .padding(vertical = 4.dp)
                .background(
                    if (offline || value.contains("--"))
                        colorScheme().outline else data.colorLevel.color
                )
            )
            // Remembered per bar reference, so the same constraint object is reused across
            // recompositions until barId changes.
            val valueConstraints = remember(barId) { IndexItemValueConstraints(barId) }
            Text(
                text = value,
                modifier = Modifier
                    .constrainAs(valueId, valueConstraints),
                color = if (offline || value.contains("--"))
                    colorScheme().outline else colorScheme().onPrimary,
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The two weighted spacers split the leftover height equally, centering name and unit
            // vertically.
            Column(
                modifier = Modifier
                    .constrainAs(endId, IndexItemEndConstraints)
                    .padding(start = 5.dp)
                    .wrapContentWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                val title = data.showName()
                Spacer(modifier = Modifier.weight(1f))
                // The name gets at most 60% of the column width and two lines, then is ellipsized.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth(0.6f),
                    color = if (offline) colorScheme().outline else colorScheme()
                        .onPrimary.copy(alpha = 0.85f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.End,
                    lineHeight = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(modifier = Modifier.height(5.dp))
                val unitText = data.showUnit()
                Text(
                    text = unitText,
                    color = if (offline) colorScheme().outline else colorScheme()
                        .onPrimary.copy(alpha = 0.4f),
                    fontSize = 12.sp,
                    lineHeight = 14.sp
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        // The first composition seeds both states; later ones push the new set to the channel.
        SideEffect {
            val rawConstraintSet = RawConstraintSet(
                scope.containerObject.clone()
            )
            // Sending needs both states set; if only one is null, both are overwritten. trySend
            // does not suspend, and its result is not checked.
            if (start.value != null && end.value != null) {
                channel.trySend(rawConstraintSet)
                return@SideEffect
            } else {
                start.value = rawConstraintSet
                // Both states hold the same instance; for example, the first composition moves
                // both from null to set A, and the next sends set B.
                end.value = start.value
            }
        }
    }
}
