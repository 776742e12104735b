/*
 * Shows the first guide screen of the add-or-configure flow and sends each of its two choices to
 * the next activity. Each card calls the shared ClickEvent with a pair whose first value is a
 * code: 4 for adding via wifi and 5 for configuring directly. The activity's callback maps that
 * code to AddDeviceActivity or BleConnectActivity. The start helper opens this screen from any
 * context.
 */
package com.evdatro.aero.addconfigdevice.homepage

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceActivity
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.aero.base.BaseActivity
import com.evdatro.business.event.ClickEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme

class AddAndConfigDeviceActivity : BaseActivity() {

    @Composable
    private fun ShowContent() {

        // remember keeps one ClickEvent across recompositions, so the cards get the same callback
        // object each time.
        val callback = remember {
            ClickEvent { event ->
                when (event.first) {
                    5 -> {
                        BleConnectActivity.start(applicationContext)
                    }
                    4 -> {
                        AddDeviceActivity.start(applicationContext)
                    }
                }
            }
        }
        FirstGuidePage(callback)
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // No view model is set up here, because the page only needs the callback.
        ShowContent()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AddAndConfigDeviceActivity::class.java)
            // Android needs this flag to start an activity from a context that is not an activity,
            // such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

/**
 * Holds no state of its own. All click behaviour comes from the clickEvent passed in.
 */
@Composable
fun FirstGuidePage(clickEvent: ClickEvent) {
    // The title, subtitle and both option cards are stacked and centred on both axes.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(id = R.string.add_or_configure_device),
            color = Color.Black,
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 47.sp,
        )
        Spacer(modifier = Modifier.height(15.dp))
        Text(stringResource(id = R.string.use_wifi_or_device_mac))
        Spacer(modifier = Modifier.height(15.dp))
        AddDevice(clickEvent)
        Spacer(modifier = Modifier.height(20.dp))
        ConfigDevice(clickEvent)
    }
}

@Composable
private fun ConfigDevice(clickEvent: ClickEvent) {
    // Modifier order matters here. Both paddings come before background and clickable, so the
    // colour and the tap area cover only the inset box: 55 dp in from each side horizontally and
    // 20 dp vertically.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 35.dp, end = 35.dp)
            .padding(20.dp)
            .background(color = colorScheme().secondaryContainer)
            // 5: configure a device directly
            .clickable(onClick = { clickEvent.excClick.invoke(Pair(5, "")) })
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Image(
            modifier = Modifier
                .height(47.dp)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.ic_connect_device),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = "Configure device directly",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 18.sp,
            fontWeight = FontWeight.Black
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

@Composable
private fun AddDevice(clickEvent: ClickEvent) {
    // Same layout as ConfigDevice, but with 20 dp spacers above and below instead of 10 dp, so
    // this card is 20 dp taller.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 35.dp, end = 35.dp)
            .padding(20.dp)
            .background(color = colorScheme().secondaryContainer)
            // 4: add a device via wifi
            .clickable(onClick = { clickEvent.excClick.invoke(Pair(4, "")) })
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Image(
            modifier = Modifier
                .height(47.dp)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.ic_wifi),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = "Add a device via wifi",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 18.sp,
            fontWeight = FontWeight.Black
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}
