/*
 * Shows a full-screen picker for either the upload frequency or the monitoring frequency,
 * depending on isUpload. The options come from the view model. The highlighted row is the option
 * equal to the frequency held in the state's config content. Row taps and the confirm button both
 * go through one shared ClickEvent whose Pair argument goes back to the view model: a first
 * element of -1 confirms, and any other value reports the tapped option. Nothing in this view
 * writes the selection, so a new highlight appears only after the view model publishes updated
 * config content.
 */
package com.evdatro.aero.addconfigdevice.config

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.uistate.ConfigDeviceState
import com.evdatro.aero.LocalDeviceConfigViewModel
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.business.event.ClickEvent

@Composable
fun MonitoringFrequencyConfigView(state:State<ConfigDeviceState>, isUpload:Boolean = false) {
    val viewModel = LocalDeviceConfigViewModel.current
    // Keyed on the incoming config content, so each new value from the view model rebuilds this
    // holder instead of keeping an old copy.
    val configContent = remember(state.value.configContent) { mutableStateOf(state.value.configContent) }
    // The key is the same field that supplies the initial value, so when the view model changes
    // that frequency the int state is created again. For example, if monitoringFrequency goes from
    // 5 to 10, the row whose option equals 10 becomes selected.
    val selectedFrequency = remember(
        if (isUpload) configContent.value.uploadFrequency else configContent.value.monitoringFrequency
    ) {
        val initialValue = if (isUpload) {
            configContent.value.uploadFrequency
        } else {
            configContent.value.monitoringFrequency
        }
        mutableIntStateOf(initialValue)
    }
    // Remembered with no key, so the list is fetched once for this composition and is not fetched
    // again if isUpload changes later.
    val frequencyOptions = remember {
        if (isUpload) {
            viewModel.getUploadFrequencyOptions()
        } else {
            viewModel.getMonitoringFrequencyOptions()
        }
    }
    val clickEvent = remember {
        ClickEvent {
            // Row taps send 0 as the first element, so only -1 reaches the confirm branch.
            if (it.first == -1) {
                if (isUpload) {
                    viewModel.confirmUploadFrequency()
                } else {
                    viewModel.confirmMonitoringFrequency()
                }

            } else {
                // The second element is the tapped option value, cast to Int. The trailing
                // argument is 9 for the upload picker and 8 for the monitoring picker.
                viewModel.onItemClick(it.second as Int, if (isUpload) {9} else {8})
            }
        }
    }


    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(colorScheme().primary)) {
        val (column, submitButton) = createRefs()

        Column(modifier = Modifier
            .constrainAs(column){
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 30.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start) {
            frequencyOptions.forEach {
                // A row is marked selected only when its option equals the current int state, so
                // repeated option values would all be highlighted together.
                val booleanValue = it == selectedFrequency.intValue
                FrequencyOptionItem(it, booleanValue) {
                    clickEvent.excClick(Pair(0, it))
                }
            }
        }

        // Its event yields -1, the value the shared handler treats as confirm. The button is
        // anchored to the bottom and the option column to the top.
        CommonButton(modifier = Modifier
            .constrainAs(submitButton) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
            .padding(bottom = 50.dp),
            event = { -1 },
            click = clickEvent,
            style = 1,
            content = { com.evdatro.base.utils.String(R.string.confirm) })
    }

}

@Composable
private fun FrequencyOptionItem(
    frequency: Int,
    isSelected: Boolean,
    onItemClick: () -> Unit,
) {
    // clickable comes before padding in the modifier chain, so the whole 56dp row responds to
    // taps, including the padded edges. The frequency is passed to the same String helper used for
    // the confirm label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorScheme().secondary)
            .clickable { onItemClick() }
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(
                id = if (isSelected) {
                    R.drawable.ic_item_select_round_corner
                } else {
                    R.drawable.ic_item_unselect_round_corner
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.size(15.dp))
        Text(
            text = com.evdatro.base.utils.String(frequency),
            color = colorScheme().onPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}
