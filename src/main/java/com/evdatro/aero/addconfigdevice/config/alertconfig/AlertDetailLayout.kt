/*
 * Draws one alert row inside a ConstraintLayout scope: the alert name at the top left, a tappable
 * "more" icon on the right, and the condition and value line underneath. Each composition first
 * marks the tracker and composition source, then resets the scope and creates fresh refs, then
 * builds the three constrained children. After composition, a SideEffect copies the container's
 * constraints. The first copy fills both start and end; each later copy goes to the channel.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.evdatro.aero.R
import com.evdatro.base.utils.EmptyString

import kotlinx.coroutines.channels.Channel

@Composable
private fun AlertDetailLayout(
    contentTracker: MutableState<Any?>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    state: State<AlertConfigState>,
    showMoreDialog: MutableState<Boolean>
) {
    contentTracker.value = Unit
    // Only an Unknown source is changed to Content; any other value is left untouched.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Reset clears the refs and constraints from the previous pass, so createRefs below always
    // yields these three in the same order.
    scope.reset()
    val (label, minButton, conditionLabel) = with(scope) {
        createRefs()
    }
    val alertNameStr = state.value.alertName
    val alertNameColor = Color.Black.copy(alpha = 0.85f)
    val alertNameModifier = with(scope) {
        Modifier.constrainAs(label) {
            // The `this.` qualifier is needed because the enclosing function's `start` parameter
            // would otherwise shadow the anchor.
            this.start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }.wrapContentSize().padding(start = 15.dp, top = 16.dp)
    val minIcon = painterResource(id = R.drawable.ic_three_points_more)
    val minIconModifier = with(scope) {
        Modifier.constrainAs(minButton) {
            // Linking both top and bottom to the label centres the icon vertically on the name
            // text.
            top.linkTo(label.top)
            bottom.linkTo(label.bottom)
            // The `this.` qualifier avoids the `end` state parameter here.
            this.end.linkTo(parent.end)
        }
    }.wrapContentSize().padding(top = 16.dp, end = 15.dp)

    // A single space always joins the two parts, even if either one is blank.
    val desStr =  state.value.condition.EmptyString() + " " + state.value.value
    val desColor = Color.Black.copy(alpha = 0.4f)
    val desModifier = with(scope) {
        Modifier.constrainAs(conditionLabel) {
            // No horizontal link is set, so the 15dp start padding is the only horizontal offset.
            top.linkTo(label.bottom)
        }
    }.padding(start = 15.dp, top = 10.dp)

    Text(
        text = alertNameStr,
        modifier = alertNameModifier,
        color = alertNameColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.W600
    )
    Image(
        painter = minIcon,
        contentDescription = "",
        modifier = minIconModifier.clickable {
            // A tap only sets the flag, and whatever reads showMoreDialog decides what to show.
            showMoreDialog.value = true
        }
    )
    Text(
        text = desStr,
        modifier = desModifier,
        color = desColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.W600,
    )

    // This runs after each successful composition, so the copy holds the constraints built above.
    SideEffect {
        val set = RawConstraintSet(scope.containerObject.clone())
        // On the first pass both states are null, so start gets the copy and end points to the
        // same object. Every later copy is sent to the channel, and the result of trySend is not
        // checked.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            channel.trySend(set)
        }
    }
}
