package com.evdatro.aero.alert

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.LocalHomePageViewModel
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.config.alertconfig.CreateAlertView
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.aero.home.HomePageViewModel
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.TitleBarWithRightIcon
import com.evdatro.aero.ui.widget.customdialog.AlertEditDialog
import com.evdatro.base.database.AlertEntity
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.base.log.L
import com.evdatro.base.utils.getSaveMac
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun AlertScreen() {
    val context = LocalContext.current
    val viewModel = LocalHomePageViewModel.current
    val alertList = viewModel.alertListFlow.collectAsState()
    val alertRecords = viewModel.alertRecordsFlow.collectAsState()
    val alertRecordMap = viewModel.alertRecordMapFlow.collectAsState()

    // first is whether the delete dialog is requested, second is the alert that a confirmed delete
    // will remove. The placeholder from empty() is used whenever nothing is selected.
    val deleteDialogState =
        remember { mutableStateOf(Pair(false, com.evdatro.base.database.AlertEntity.empty())) }

    // Keyed on Unit, so loadAlertData runs once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadAlertData()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            // Consume taps on the background without a ripple
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { }
            .background(colorScheme().secondary)
    ) {
        // Only event code 10 from the title bar opens BleConnectActivity; handleAlertEventTen
        // ignores every other code.
        val eventTen = ClickEvent {
            handleAlertEventTen(context, it)
        }
        // The bar is transparent over the screen colour; its right icon is ic_small_add.
        TitleBarWithRightIcon(
            eventTen,
            ::getAlertTitle,
            { Color.Transparent },
            ::getAddIconRes,
            Modifier,
            false
        )

        // With no alerts, the create prompt replaces the whole list-and-history area, and the
        // history is not shown.
        if (alertList.value.isEmpty()) {
            // This handler reacts only to event code 3; other codes from CreateAlertView do
            // nothing.
            val singleClickEvent2 = ClickEvent {
                handleAlertEventThree(context, it)
            }
            CreateAlertView(
                singleClickEvent2,
                Modifier.background(colorScheme().secondary)
            )
        } else {
            AlertContentView(
                alertList.value,
                alertRecordMap.value,
                deleteDialogState,
                alertRecords.value
            )
        }
    }

    // Both conditions must hold. The flag alone is not enough, because a target with an empty mac
    // cannot name a real alert to delete.
    if (deleteDialogState.value.first && deleteDialogState.value.second.mac.length > 0) {
        AlertEditDialog(
            editable = false,
            deleteContent = ::getDeleteAlertLabel,
            delete = {
                deleteAlertAndReset(viewModel, deleteDialogState)
            },
            requestDismiss = {
                resetDeleteDialogState(deleteDialogState)
            }
        )
    }
}

@Composable
private fun AlertContentView(
    alertList: List<com.evdatro.base.database.AlertEntity>,
    alertRecordMap: Map<String, com.evdatro.base.database.AlertRecordEntity>,
    deleteDialogState: MutableState<Pair<Boolean, com.evdatro.base.database.AlertEntity>>,
    alertHistory: List<com.evdatro.base.database.AlertRecordEntity>,
) {
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_your_alert),
            contentDescription = null,
            modifier = Modifier.size(22.dp, 15.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = String(R.string.your_alert),
            color = colorScheme().onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp
        )
    }

    // Logs the alert count on every recomposition of this view, not once per load.
    L.d("AlertDataView", "alertList: ${alertList.size}")

    if (alertList.isEmpty()) {
        Column(
            modifier =
                Modifier
                    .height(200.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_no_alert),
                contentDescription = "No alerts",
                modifier = Modifier.size(60.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.no_alert_available),
                color = colorScheme().onPrimary.copy(alpha = 0.4f),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    } else {
        // The fixed 180dp height keeps the alert list in a scrolling box above the history, so a
        // long list cannot push the history off screen.
        LazyColumn(
            modifier = Modifier
                .height(180.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            populateAlertList(alertList, alertRecordMap, deleteDialogState, this)
        }
    }

    Spacer(modifier = Modifier.height(12.dp))

    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_alert_history),
            contentDescription = null,
            modifier = Modifier.width(13.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.alert_history),
            color = colorScheme().onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp
        )
    }

    Spacer(modifier = Modifier.height(16.dp))

    // Newest first. sortedByDescending is stable, so records with the same time keep their
    // incoming order.
    val sortedAlertHistory = alertHistory.sortedByDescending { it.time }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colorScheme().primary),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Header row, a divider, then the records (or the empty state) below it.
            val (headerRow, divider, records) = createRefs()
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .height(42.dp)
                    .constrainAs(headerRow, ConstrainTopStartEnd)
            ) {
                val (deviceName, mac, time, pollutant, metrics) = createRefs()
                AlertHistoryHeader(R.string.device_name, Modifier.constrainAs(deviceName, ConstrainTopBottomStartQuarter))
                AlertHistoryHeader(R.string.mac, Modifier.constrainAs(mac, ConstrainEndOfRefWithMargin(deviceName)))
                AlertHistoryHeader(R.string.time, Modifier.constrainAs(time, ConstrainStartAfterRefFifth(mac)))
                AlertHistoryHeader(R.string.pollutant, Modifier.constrainAs(pollutant, ConstrainStartAfterRefFifthB(time)))
                AlertHistoryHeader(R.string.metrics, Modifier.constrainAs(metrics, ConstrainStartAfterRefToParentEnd(pollutant)))
            }
            HorizontalDivider(
                modifier = Modifier.constrainAs(divider, ConstrainBelowRefFullWidth(headerRow)),
                thickness = 0.5.dp,
                color = colorScheme().secondary
            )
            if (sortedAlertHistory.isEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .height(320.dp)
                        .fillMaxWidth()
                        .constrainAs(records, ConstrainBelowRefFullWidthB(divider))
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_no_history),
                        contentDescription = "No history",
                        modifier = Modifier.size(60.dp)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.no_alert_history_available),
                        color = colorScheme().onPrimary.copy(alpha = 0.4f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .height(350.dp)
                        .background(Color.Transparent)
                        .constrainAs(records, ConstrainBelowRefFullWidthC(divider)),
                    content = remember(sortedAlertHistory) { AlertHistoryItems(sortedAlertHistory) }
                )
            }
        }
    }

    Spacer(modifier = Modifier.height(24.dp))
}

@Composable
private fun AlertHistoryHeader(@StringRes title: Int, modifier: Modifier) {
    Text(
        text = stringResource(title),
        modifier = modifier,
        color = colorScheme().onPrimary.copy(alpha = 0.4f),
        fontSize = 12.sp,
        fontWeight = FontWeight.W600,
        lineHeight = 18.sp
    )
}

private fun populateAlertList(
    alertList: List<com.evdatro.base.database.AlertEntity>,
    alertRecordMap: Map<String, com.evdatro.base.database.AlertRecordEntity>,
    deleteDialogState: MutableState<Pair<Boolean, com.evdatro.base.database.AlertEntity>>,
    scope: LazyListScope
) {
    // Items are keyed by mac, so each mac must appear only once in alertList. LazyColumn rejects
    // duplicate keys.
    scope.items(
        alertList,
        key = { alert -> alert.mac }
    ) { alert ->
        AlertListItem(
            alert = alert,
            alertRecord = alertRecordMap[alert.mac],
            clickEvent = ClickEvent {
                // A tap only records the alert and raises the flag. Deletion waits for
                // confirmation in the dialog.
                deleteDialogState.value = Pair(true, alert)
            }
        )
    }
}


@Composable
fun AlertHistoryTableItem(
    alertRecord: com.evdatro.base.database.AlertRecordEntity,
    modifier: Modifier = Modifier
) {
    // remember keeps one formatter per row across recompositions. It captures Locale.getDefault()
    // when the row is first composed.
    val dateFormat = remember { SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()) }

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(colorScheme().primary)
            .padding(horizontal = 8.dp)
    ) {
        // Each column starts at the end of the previous one at a fixed share of the row width;
        // the last takes the rest.
        val (deviceCol, macCol, dateCol, pollutantCol, valueCol) = createRefs()

        Text(
            text = alertRecord.deviceName,
            modifier = Modifier.constrainAs(deviceCol, AlertHistoryDeviceConstraint.instance),
            color = colorScheme().onPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Text(
            text = alertRecord.mac.getSaveMac(),
            modifier = Modifier.constrainAs(macCol, AlertHistoryTableColumn2(deviceCol)),
            color = colorScheme().onPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Text(
            text = dateFormat.format(Date(alertRecord.time)),
            modifier = Modifier.constrainAs(dateCol, AlertHistoryTableColumn3(macCol)),
            color = colorScheme().onPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Text(
            text = extractPollutantFromCondition(alertRecord.conditionName),
            modifier = Modifier.constrainAs(pollutantCol, AlertHistoryTableColumn4(dateCol)),
            color = colorScheme().onPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Text(
            text = alertRecord.currentValue.toString(),
            modifier = Modifier.constrainAs(valueCol, AlertHistoryTableColumn5(pollutantCol)),
            color = Color.Red,
            fontSize = 9.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 9.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}


@Composable
fun AlertListItem(
    alert: com.evdatro.base.database.AlertEntity,
    alertRecord: com.evdatro.base.database.AlertRecordEntity?,
    modifier: Modifier = Modifier,
    clickEvent: ClickEvent
) {
    // The window is 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes. A record with a time later than
    // now gives a negative difference, so it also counts as high pollution. The check runs only
    // when this item recomposes.
    val isInHighPollution =
        alertRecord != null && (System.currentTimeMillis() - alertRecord.time) < 30 * 60 * 1000

    // Create a shared date formatter
    val dateFormat = remember { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }

    // Main card container
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorScheme().primary)
                .padding(top = 15.dp, bottom = 15.dp)
        ) {
            alertListItemLayout(alert, isInHighPollution, clickEvent, alertRecord, dateFormat)
        }
    }
}

@Composable
private fun ConstraintLayoutScope.alertListItemLayout(
    alert: com.evdatro.base.database.AlertEntity,
    isInHighPollution: Boolean,
    clickEvent: ClickEvent,
    alertRecord: com.evdatro.base.database.AlertRecordEntity?,
    dateFormat: SimpleDateFormat
) {
    val (macText, timeText) = createRefs()

    Text(
        text = alert.mac.getSaveMac(),
        modifier = Modifier.constrainAs(macText) {
            // The mac line is inset 16dp from the card start. The time line below takes its start
            // from the mac line.
            start.linkTo(parent.start, 16.dp)
            top.linkTo(parent.top)
        },
        color = if (isInHighPollution) Color.Red else colorScheme().onPrimary,
        fontSize = 14.sp
    )

    // With no record for this mac, only the mac line is drawn.
    if (alertRecord != null) {
        Text(
            text = dateFormat.format(Date(alertRecord.time)),
            modifier = Modifier.constrainAs(timeText) {
                start.linkTo(macText.start)
                top.linkTo(macText.bottom)
            },
            color = colorScheme().onPrimary,
            fontSize = 12.sp
        )
    }
}

private fun resetDeleteDialogState(
    deleteDialogState: MutableState<Pair<Boolean, com.evdatro.base.database.AlertEntity>>
) {
    // Clears both the flag and the target, so a later dialog cannot act on a stale alert.
    deleteDialogState.value = Pair(false, com.evdatro.base.database.AlertEntity.empty())
}

private fun deleteAlertAndReset(
    viewModel: HomePageViewModel,
    deleteDialogState: MutableState<Pair<Boolean, com.evdatro.base.database.AlertEntity>>
) {
    // The delete must read the target before the next line replaces it with the placeholder.
    // Swapping the two would delete the placeholder instead.
    viewModel.deleteAlert(deleteDialogState.value.second)
    deleteDialogState.value = Pair(false, com.evdatro.base.database.AlertEntity.empty())
}

private fun getDeleteAlertLabel(): String {
    return "Delete alert"
}

private fun getAlertTitle(): String {
    return String(R.string.alert)
}

private fun getAddIconRes(): Int {
    return R.drawable.ic_small_add
}

private fun handleAlertEventTen(context: Context, event: Pair<Int, Any?>) {
    if (event.first == 10) {
       BleConnectActivity.start(context, "next_to_alert")
    }
}

private fun handleAlertEventThree(context: Context, event: Pair<Int, Any?>) {
    if (event.first == 3) {
        BleConnectActivity.start(context, "next_to_alert")
    }
}

private fun extractPollutantFromCondition(conditionName: String): String {
    // split(" ") always returns at least one element. For example, "pm2.5 above 50" becomes
    // "PM2.5", and an empty string stays empty.
    return conditionName.split(" ").firstOrNull()?.uppercase() ?: conditionName
}
