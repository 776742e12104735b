/*
 * Shows the empty-state screen for alert configuration and turns its create button's click into a
 * view-model call. CreateAlertView stacks the layout: a top spacer, an icon, a headline, a
 * description and a CommonButton tagged with request code 3. HomePage supplies that view with a
 * click handler, which reads the request code from the event pair and calls enterCreateAlert on
 * the view model from LocalAlertConfigViewModel. HomePagePreview renders HomePage in the IDE with
 * a state whose page is 0.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdatro.aero.LocalAlertConfigViewModel
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.CommonButton
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent

@Composable
fun CreateAlertView(clickEvent: ClickEvent, modifier: Modifier = Modifier) {
    // Arrangement.Top stacks children from the top edge and centres them across the width, so the
    // 180dp spacer sets where the icon starts.
    Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(180.dp))

        Image(
                painter = painterResource(R.drawable.ic_config_big_alert),
                contentDescription = "Alert icon",
                modifier = Modifier.size(64.dp)
        )

        // Both texts use onPrimary because HomePage paints this column with the primary colour
        // through the modifier.
        Text(
                text = "No alert now",
                color = colorScheme().onPrimary,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 47.sp,
                modifier = Modifier.padding(top = 10.dp)
        )

        Text(
                text = "Define your first alert to get notification when " +
                        "when a device picks up specified pollutant levels, " +
                        "temperature ranges, or goes offline.",
                color = colorScheme().onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 15.dp)
        )

        // Request code 3 opens the create-alert flow in HomePage
        CommonButton(
                event = { 3 },
                click = clickEvent,
                style = 1,
                content = { String(R.string.create_alert) }
        )
    }
}

@Composable
fun HomePage(state: State<AlertConfigState>) {
    // The model comes from the composition local, so a provider must exist above this composable.
    val model = LocalAlertConfigViewModel.current
    CreateAlertView(
            clickEvent = remember {
                // With no keys, remember keeps one ClickEvent across recompositions, and it
                // captures the model read at first composition.
                ClickEvent { pair ->
                    val requestCode = (pair.first as Number).toInt()
                    // Codes other than 3 match no branch and are ignored.
                    when (requestCode) {
                        3 ->
                            model.enterCreateAlert()
                    }
                }
            },
            modifier = Modifier.background(colorScheme().primary)
    )
}

@Composable
@Preview
fun HomePagePreview() {
    // Remember keeps the same state object across preview recompositions.
    val state = remember {
        mutableStateOf(AlertConfigState(page = 0))
    }
    HomePage(state)
}
