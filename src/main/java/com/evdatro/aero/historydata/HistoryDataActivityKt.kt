/*
 * Renders a pollutant history screen: a header with the reading's name, value, unit and device
 * name, a chart card fed from the view model's history flow, and a row of three time-period
 * buttons. HistoryContent gets its view model from LocalHistoryDataViewModel, starts it once with
 * initData, and recomposes whenever historyDataFlow emits a new state. The buttons only call
 * selectTimePeriod. The chart, the selected highlight and the loading overlay all follow from the
 * state the view model publishes back. TimeFilterButton is a stateless pill that draws its
 * selected or unselected look from its flag.
 */
package com.evdatro.aero.historydata

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdatro.aero.LocalHistoryDataViewModel
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.pollutant.PollutantShowDetail
import com.evdatro.aero.ui.theme.Color_8B8B8B
import com.evdatro.business.widget.color_A0A0A0 as Color_A0A0A0
import com.evdatro.business.widget.LoadingScreen

/**
 * Header text is read straight from pollutantData and is not refreshed by the flow. Only the
 * chart, the button highlight and the loading overlay read historyDataState. activity is used only
 * to finish it from the title bar.
 */
@Composable
fun HistoryContent(
    pollutantData: PollutantShowDetail,
    activity: HistoryDataActivity
) {
    // remember keeps one ClickEvent instance across recompositions. Only an event whose first
    // component is 8 finishes the activity; every other value falls through the when and is
    // ignored.
    val onEvent = remember {
        ClickEvent {
            when (it.first) {
                8 -> {
                    activity.finish()
                }
            }
        }
    }
    val viewModel = LocalHistoryDataViewModel.current
    // Each read of historyDataState.value below subscribes this composable, so every emission
    // recomposes the whole screen.
    val historyDataState = viewModel.historyDataFlow.collectAsState()
    // Keyed on Unit, the effect runs once when HistoryContent enters composition and not on
    // recomposition, so initData is not repeated when the state changes.
    LaunchedEffect(key1 = Unit) {
        viewModel.initData(pollutantData.deviceId, pollutantData)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().primary),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The transparent background keeps the column's primary color behind the bar, and onEvent
        // receives the bar's clicks.
        TitleBar(
            clickEvent = onEvent,
            titleContent = { "" },
            backgroundColor = { Color.Transparent },
            showDivider = false
        )
        Spacer(modifier = Modifier.height(10.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = pollutantData.showName(),
                color = colorScheme().onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(5.dp))
            // Bottom alignment plus the unit's 8.dp bottom padding lifts the small unit text off
            // the row's bottom edge, so it sits beside the lower part of the 64.sp value.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                Text(
                    text = pollutantData.showValue(),
                    color = colorScheme().onPrimary,
                    fontSize = 64.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = pollutantData.showUnit(),
                    color = colorScheme().onPrimary.copy(0.4f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = pollutantData.deviceName,
                color = colorScheme().onPrimary.copy(0.4f),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        // The fixed 459.dp height keeps the chart area the same size whatever data it shows.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .height(459.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.5.dp)
        ) {
            // state is passed as modeIndex and also drives the loading overlay below, so the chart
            // and the overlay react to the same value.
            HistoryChart(
                chartData = historyDataState.value.chartData,
                modeIndex = historyDataState.value.state,
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        val context = LocalContext.current
        Row(
            modifier = Modifier.padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each button is selected when its period equals selectedPeriod in the current state.
            // Clicking only asks the view model to switch, and the highlight moves once the new
            // state is emitted. For example, after tapping DAY_7, once the flow carries
            // selectedPeriod = DAY_7, the second button turns white and the first turns grey.
            TimeFilterButton(
                text = context.getString(HistoryDataViewModel.TimePeriod.HOUR_24.displayNameResId),
                selected = historyDataState.value.selectedPeriod == HistoryDataViewModel.TimePeriod.HOUR_24,
                onClick = {
                    viewModel.selectTimePeriod(HistoryDataViewModel.TimePeriod.HOUR_24)
                }
            )
            Spacer(modifier = Modifier.width(10.dp))
            TimeFilterButton(
                text = context.getString(HistoryDataViewModel.TimePeriod.DAY_7.displayNameResId),
                selected = historyDataState.value.selectedPeriod == HistoryDataViewModel.TimePeriod.DAY_7,
                onClick = {
                    viewModel.selectTimePeriod(HistoryDataViewModel.TimePeriod.DAY_7)
                }
            )
            Spacer(modifier = Modifier.width(10.dp))
            TimeFilterButton(
                text = context.getString(HistoryDataViewModel.TimePeriod.DAY_30.displayNameResId),
                selected = historyDataState.value.selectedPeriod == HistoryDataViewModel.TimePeriod.DAY_30,
                onClick = {
                    viewModel.selectTimePeriod(HistoryDataViewModel.TimePeriod.DAY_30)
                }
            )
        }
    }
    // Loading overlay while the state is 2
    if (historyDataState.value.state == 2) {
        // The overlay is emitted after the Column at the same level, not inside it, so where it
        // appears depends on the caller's layout.
        LoadingScreen(
            backgroundColor = Color.Transparent,
            text = String(R.string.loading),
            indicatorColor = colorScheme().tertiary,
            textColor = Color_8B8B8B
        )
    }
}

/**
 * Keeps no selection of its own, so the caller must pass a new selected value for the look to
 * change.
 */
@Composable
fun TimeFilterButton(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the same interaction source survives recomposition. With indication = null the
    // card shows no press ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Card(
        modifier = Modifier
            .width(109.dp)
            .height(36.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) Color.White else Color(0xFFD9D9D9)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.5.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // A selected button is a white card with onPrimary text at 85% alpha. An unselected
            // button is a 0xFFD9D9D9 card with Color_A0A0A0 text. lineHeight equals fontSize,
            // which keeps each line box at 12.sp inside the 36.dp card.
            Text(
                text = text,
                color = if (selected) colorScheme().onPrimary.copy(0.85f)
                else Color_A0A0A0,
                fontSize = 12.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp
            )
        }
    }
}
