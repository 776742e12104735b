/*
 * Composes one alert row inside a ConstraintLayout scope: the device MAC, an alert icon when one
 * is flagged, a tappable more icon, a timestamp and the condition text, each placed by its own
 * constraint object. On each run the scope is reset and its refs created, and children attach to
 * those refs. After the composition is applied, a side effect receives the scope, the start and
 * end reference states and the channel.
 */
package com.evdatro.aero.alert

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.database.AlertEntity
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.business.event.ClickEvent

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.channels.Channel

class AlertListContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<ConstrainedLayoutReference>,
    private val end: MutableState<ConstrainedLayoutReference>,
    private val alert: AlertEntity,
    private val hasAlert: Boolean,
    private val clickEvent: ClickEvent,
    private val alertRecord: AlertRecordEntity?,
    private val dateFormat: SimpleDateFormat
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker state on every run of this content.
        contentTracker.value = Unit
        // Only a run that finds the source still unknown marks it as content; a source already set
        // is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Cleared before the refs are created, so each run starts from an empty scope.
        scope.reset()
        with(scope) {
            val (ref_mac, ref_icon, ref_more, ref_time, ref_condition) = scope.createRefs()

            Text(
                alert.mac,
                modifier = Modifier.constrainAs(ref_mac, AlertMacConstraint),
                color = colorScheme().onPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 18.2.sp
            )
            // The icon is added only when hasAlert is true; otherwise ref_icon is still created
            // but nothing is bound to it.
            if (hasAlert) {
                Image(
                    painterResource(R.drawable.ic_have_alert), null, modifier = Modifier
                        .size(18.dp)
                        .constrainAs(ref_icon, AlertIconConstraint(ref_mac))
                )
            }
            // Tapping the 24 by 14 dp more icon runs AlertMoreClick, built with this row's
            // clickEvent and alert.
            Icon(
                painter = painterResource(id = R.drawable.ic_three_points_more),
                null,
                modifier = Modifier
                    .width(24.dp)
                    .height(14.dp)
                    .constrainAs(ref_more, AlertMoreConstraint(ref_mac))
                    .clickable(onClick = AlertMoreClick(clickEvent, alert)),
                tint = Color.Gray
            )
            // Uses the record's time only when hasAlert is true and a record exists, so hasAlert
            // with a null record falls back to the alert content's createTime. Both values go to
            // Date, so they are read as epoch milliseconds.
            val timeText = if (hasAlert && alertRecord!=null) dateFormat.format(Date(alertRecord.time)) else dateFormat.format(Date(alert.content.createTime))
            Text(
                timeText,
                modifier = Modifier.constrainAs(ref_time, AlertTimeConstraint(ref_mac)),
                color = colorScheme().onPrimary.copy(0.4f),
                fontSize = 11.sp,
                lineHeight = 11.sp
            )

            // Name and value are joined by one space, so a condition named X with value 5 shows as
            // "X 5".
            Text(
                "${alert.content.conditionName} ${alert.content.value}",
                modifier = Modifier.constrainAs(ref_condition, AlertConditionConstraint(ref_time)),
                color = colorScheme().onPrimary.copy(0.4f),
                fontSize = 11.sp,
                lineHeight = 11.sp
            )
        }

        // SideEffect runs after each composition of this content is applied, so
        // AlertLayoutSideEffect sees the refs bound above.
        SideEffect(AlertLayoutSideEffect(scope, start, end, channel))
    }

}
