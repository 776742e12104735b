/*
 * Shows every pollutant as a toggle row and lets the user choose which ones are selected. The
 * activity sets the status bar padding and color, gets a DataDisplayViewModel, and passes it to
 * DataDisplayScreen with finish as the back action. The screen collects the view model's selected
 * set as state, so every accepted change redraws the rows. Each row reports the toggle's requested
 * value, and the view model decides whether to apply it.
 */
package com.evdatro.aero.display

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evdatro.aero.R
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.pollutant.Pollutant

class DataDisplayActivity : BaseActivity() {
    
    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is added so the activity can also be started from a context that
         * is not an activity, such as the application context.
         */
        fun start(context: Context) {
            val intent = Intent(context, DataDisplayActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    
    override fun addStatusPadding(): Boolean = true


    /**
     * This matches the secondary background the screen paints, so the status bar and content read
     * as one surface.
     */
    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // viewModel() scopes the instance to this activity, so it survives configuration changes
        // and its init load runs once per instance.
        val viewModel: DataDisplayViewModel = viewModel()
        DataDisplayScreen(
            viewModel = viewModel,
            onBackPressed = { finish() }
        )
    }
}

/**
 * Every pollutant with its selection; a tap asks the view model to select or deselect it, and the
 * view model keeps one to four selected.
 */
@Composable
fun DataDisplayScreen(viewModel: DataDisplayViewModel, onBackPressed: () -> Unit) {
    // The first value is the view model's initial empty set, so every row shows as unselected
    // until the stored selection finishes loading.
    val selected by viewModel.selectedPollutants.collectAsState()
    // Click type 8 is the title bar's back.
    val clickEvent = remember { ClickEvent { if (it.first == 8) onBackPressed() } }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().secondary)
    ) {
        TitleBar(clickEvent, { String(R.string.data_display) })
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Row order follows the declaration order of Pollutant.entries, and each row checks
            // membership in the latest collected set.
            items(Pollutant.entries) { pollutant ->
                PollutantItem(pollutant, pollutant in selected) { select ->
                    if (select) viewModel.selectPollutant(pollutant) else viewModel.deselectPollutant(pollutant)
                }
            }
        }
    }
}

@Composable
fun PollutantItem(pollutant: Pollutant, isSelected: Boolean, onSelect: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(colorScheme().primary, RoundedCornerShape(9.dp))
            .toggleable(value = isSelected, onValueChange = onSelect),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = pollutant.showName,
            modifier = Modifier.padding(start = 15.dp),
            color = colorScheme().onPrimary.copy(alpha = 0.85f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // The weighted spacer takes the remaining width, pushing the selection icon to the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painterResource(if (isSelected) R.drawable.ic_item_selected else R.drawable.ic_item_unselected),
            null,
            modifier = Modifier
                .padding(end = 15.dp)
                .size(24.dp)
        )
    }
}
