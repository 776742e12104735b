/*
 * Builds the content of a constraint layout screen for configuring an alert: a device image, the
 * device's name, an editable alert name field and a confirm button. On each composition it writes
 * the shared tracker, resets the layout scope, declares fresh references and constraints, and then
 * registers a side effect. That side effect passes the scope, the start and end states and the
 * channel to ConstraintSetSideEffect. The view model supplies the device name, and the click event
 * is shared by the field and the button.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonEditeWithError
import com.evdatro.aero.ui.widget.ConfirmButton
import com.evdatro.business.event.ClickEvent
import kotlinx.coroutines.channels.Channel

class CreateAlertConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val viewModel: AlertConfigViewModel,
    private val clickEvent: ClickEvent,
    private val available: MutableIntState
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content, and any other value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the constraints declared in the previous pass so that each composition rebuilds
        // them instead of adding to stale ones.
        scope.reset()
        with(scope) {
            // Five references are created, but the fourth is discarded with an underscore, so only
            // four composables are constrained.
            val (deviceImage, deviceName, alertName, _, confirm) = createRefs()
            Image(
                painter = painterResource(R.mipmap.ic_device_config),
                contentDescription = "device",
                modifier = Modifier
                    .constrainAs(deviceImage) {
                        top.linkTo(parent.top)
                        // Inside constrainAs, start and end are the scope's anchors and not the
                        // class's start and end states. Linking both to the parent centres the
                        // image horizontally.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .height(115.dp)
                    .padding(top = 40.dp)
            )
            // A missing device shows an empty string.
            Text(
                text = viewModel.configDeviceState.value.device?.name ?: "",
                modifier = Modifier
                    .constrainAs(deviceName) {
                        // The image's height of 115dp already includes its 40dp top padding, so
                        // the name sits below a 75dp picture area.
                        top.linkTo(deviceImage.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(top = 20.dp),
                color = colorScheme().onPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 29.sp
            )
            CommonEditeWithError(
                title = "Name",
                content = "PM2.5 Alert",
                maxLength = 11,
                clickEvent = clickEvent,
                eventType = 1,
                singleLine = true,
                modifier = Modifier
                    .constrainAs(alertName) {
                        // Only the top is linked, 15dp below the device name.
                        top.linkTo(deviceName.bottom)
                    }
                    .padding(top = 15.dp)
            )
            // Reading available.intValue here makes the button recompose when that count changes.
            ConfirmButton(
                { 3 },
                clickEvent,
                available.intValue,
                { "Next" },
                Modifier
                    .constrainAs(confirm) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(bottom = 100.dp)
            )
        }
        // Hands the constraints built in this pass over to the layout after composition
        val constraintSetEffect = remember(scope, channel) {
            // The effect is rebuilt only when the scope or channel changes. The start and end
            // states are captured when it is created.
            ConstraintSetSideEffect(scope, start, end, channel)
        }
        // This runs after every successful composition, so it always sees the constraints declared
        // above.
        SideEffect(constraintSetEffect)
    }
}
