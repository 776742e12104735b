// Reads ConstraintLayoutScope members that are meant for ConstraintLayout's inline content.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.database.AlertEntity
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.business.event.ClickEvent

import java.text.SimpleDateFormat
import java.util.Date

/**
 * ConstraintLayout scope content for [AlertListItem].
 */
class AlertListItemConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val alert: AlertEntity,
    private val hasAlert: Boolean,
    private val clickEvent: ClickEvent,
    private val alertRecord: AlertRecordEntity?,
    private val dateFormat: SimpleDateFormat
) {
    /**
     * Each call resets the shared scope, records the helpers hash beforehand and compares it
     * afterwards, so the five children below are laid out from freshly created references on every
     * composition.
     */
    @Composable
    operator fun invoke() {
        // Writes the caller-owned tracker state at the start of every composition of this content,
        // before any layout work; how that write is observed is up to the caller that supplied the
        // state.
        contentTracker.value = Unit
        // Captured before reset and before any child is declared, so the later comparison reflects
        // only what this pass produced.
        val helpersHashCode = scope.helpersHashCode
        // Clears what the previous composition left in the scope, so this pass starts from an
        // empty set of references.
        scope.reset()
        with(scope) {
            // All five references are created on every pass, including alertIcon when hasAlert is
            // false and no icon uses it.
            val (title, alertIcon, moreIcon, date, content) = scope.createRefs()

            Text(
                text = alert.mac,
                modifier = Modifier.constrainAs(title, AlertListItemTitleConstraint),
                color = colorScheme().onPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 18.2.sp,
            )

            // The badge is drawn only for items with an alert; its placement is derived from the
            // title reference.
            if (hasAlert) {
                Image(
                    painter = painterResource(R.drawable.ic_have_alert),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .constrainAs(alertIcon, AlertListItemAlertIconConstraint(title)),
                )
            }

            // Tapping the more icon runs AlertListItemMoreIconClick, built from the click event
            // and this alert.
            Icon(
                painter = painterResource(R.drawable.ic_three_points_more),
                contentDescription = null,
                modifier = Modifier
                    .width(24.dp)
                    .height(14.dp)
                    .constrainAs(moreIcon, AlertListItemMoreIconConstraint(title))
                    .clickable(
                        onClick = AlertListItemMoreIconClick(clickEvent, alert)
                    ),
                tint = Color.Gray
            )

            // The record time is used only when both conditions hold; for example, hasAlert true
            // with a null alertRecord falls back to the alert content's createTime.
            val formattedTime = if (hasAlert && alertRecord != null) {
                // The smart cast to non-null works because alertRecord is a val checked in the
                // same condition.
                dateFormat.format(Date(alertRecord.time))
            } else {
                dateFormat.format(Date(alert.content.createTime))
            }

            Text(
                text = formattedTime,
                modifier = Modifier.constrainAs(date, AlertListItemDateConstraint(title)),
                color = colorScheme().onPrimary.copy(alpha = 0.4f),
                fontSize = 11.sp,
                lineHeight = 11.sp
            )

            // Joins the condition name and value with a single space; this text is positioned
            // relative to the date reference.
            Text(
                text = "${alert.content.conditionName} ${alert.content.value}",
                modifier = Modifier.constrainAs(content, AlertListItemContentConstraint(date)),
                color = colorScheme().onPrimary.copy(alpha = 0.4f),
                fontSize = 11.sp,
                lineHeight = 11.sp
            )
        }
        // Helpers changed during this composition: let the layout refresh its constraints.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback after the composition is applied, not while the
            // children are still being declared.
            SideEffect(onHelpersChanged)
        }
    }
}
