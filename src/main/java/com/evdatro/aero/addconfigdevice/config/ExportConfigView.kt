/*
 * Shows a two-step export screen. The step comes from the state's configStepInfo, cast to
 * ExportStepInfo. At step 0 it shows the connect-device image, its title and a "connected the
 * computer" button label. At any other step it swaps the image and title and uses the export
 * label. It adds a description text only when the step is 1. Button clicks go through a ClickEvent
 * to a local handler, which asks the view model from LocalDeviceConfigViewModel either to enter
 * step two or to run the export.
 */
package com.evdatro.aero.addconfigdevice.config

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.LocalDeviceConfigViewModel
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.config.model.ExportStepInfo
import com.evdatro.aero.addconfigdevice.uistate.ConfigDeviceState
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent

@Composable
fun ExportConfigView(state: State<ConfigDeviceState>) {
    // Keying remember on configStepInfo rebuilds this state whenever the view model publishes a
    // new step info object, so the screen follows step changes. The cast throws if configStepInfo
    // is not an ExportStepInfo.
    val stepInfo = remember(state.value.configStepInfo) {
        mutableStateOf(state.value.configStepInfo as ExportStepInfo)
    }
    val model = LocalDeviceConfigViewModel.current
    // Only the Int in the pair is read; the Any? value is ignored. A first value of 0 moves to
    // step two, and any other value, such as 1, calls doExport.
    fun onExportStepConfirmed(it: Pair<Int, Any?>) {
        if (it.first == 0) {
            model.exportEnterStepTwo()
        } else {
            model.doExport()
        }
    }

    // With no keys, one ClickEvent is kept for the life of this composable, so the handler
    // reference is built once and uses the model read in the first composition.
    val event = remember {
        ClickEvent(excClick = ::onExportStepConfirmed)
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().primary)
    ) {
        // The describe reference is constrained only when its Text is composed at step 1.
        val (icon, connectTitle, describe, button) = createRefs()
        Image(
            painter = painterResource(if (stepInfo.value.step == 0) R.mipmap.ic_export_data else R.mipmap.ic_export_data_click),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 45.dp),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = if (stepInfo.value.step == 0) stringResource(id = R.string.export_connect_device) else stringResource(
                id = R.string.click_export_below
            ),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .constrainAs(connectTitle) {
                    top.linkTo(icon.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = Color.Black,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 31.2.sp,
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The description is anchored under the title, so it sits between the title and the bottom
        // button.
        if (stepInfo.value.step == 1) {
            Text(
                text = stringResource(id = R.string.export_describe),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .constrainAs(describe) {
                        top.linkTo(connectTitle.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = Color.Black,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.8.sp,
            )
        }

        // The button is pinned to the parent's bottom, and its 50dp bottom padding keeps it off
        // the edge. The event lambda hands back the step value current at the time it runs.
        CommonButton(
            modifier = Modifier
                .constrainAs(button) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(
                    bottom = 50.dp
                ),
            event = {
                stepInfo.value.step
            },
            click = event,
            style = 1,
            content = {
                if (stepInfo.value.step == 0) {
                    // At step 0 the label prompts the user to confirm the computer connection, and
                    // the next click leads to step two.
                    String(R.string.connected_the_computer)
                } else {
                    String(R.string.export)
                }
            },
        )
    }
}
