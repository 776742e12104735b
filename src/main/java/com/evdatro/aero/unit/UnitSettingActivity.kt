/*
 * Shows a settings screen where each unit category lists its options as a two-column grid of
 * radio-style rows. The activity gets a UnitSettingViewModel, passes it to UnitSettingScreen and
 * finishes when the screen calls back. The screen collects the view model's uiState. An option tap
 * travels from UnitOptionItem to UnitCategoryItem, which adds the option index, and then to a
 * shared ClickEvent, which adds the category index. From there a coroutine calls
 * updateUnitSelection. The same ClickEvent is given to the title bar, and its type 8 runs the back
 * action.
 */
package com.evdatro.aero.unit

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdatro.aero.R
import com.evdatro.aero.ui.widget.TitleBar
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.String
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.widget.color_8B8B8B
import kotlinx.coroutines.launch

/**
 * Overrides BaseActivity hooks to show UnitSettingScreen, colour the status bar with the secondary
 * colour and ask for status padding.
 */
class UnitSettingActivity : BaseActivity() {

    /**
     * Created on first access, so the provider is only queried once the activity exists. It
     * returns the instance scoped to this activity.
     */
    private val viewModel by lazy { ViewModelProvider(this)[UnitSettingViewModel::class.java] }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        UnitSettingScreen(viewModel = viewModel) {
            finish()
        }
    }

    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

    override fun addStatusPadding(): Boolean {
        return true
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, UnitSettingActivity::class.java)
            // NEW_TASK lets start be called with a non-activity context. Assigning flags replaces
            // any the intent already had.
            intent.flags =Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

}

/**
 * Unit setting screen composable
 */
@Composable
fun UnitSettingScreen(
    viewModel: UnitSettingViewModel,
    onBack: () -> Unit
) {
    // Reading this state makes the screen recompose with the latest categories whenever uiState
    // emits.
    val unit = viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // Click type 8 goes back; any other carries a (categoryIndex, unitIndex) pair
    val clickEvent = remember { ClickEvent { pair ->
        when (pair.first) {
            8 -> {
                onBack()
            }
            else -> {
                // The payload must be a Pair of two Ints, as built in the items block below. Any
                // other shape fails with a ClassCastException.
                val (categoryIndex, unitIndex) = pair.second as Pair<Int, Int>
                // Launched in the composition-bound scope, so the update is cancelled if the
                // screen leaves composition.
                scope.launch {
                    viewModel.updateUnitSelection(categoryIndex, unitIndex)
                }
            }
        }
    } }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().secondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title bar shares the rows' ClickEvent, and its text comes from the units string
        // resource.
        TitleBar(
            clickEvent,
            { String(R.string.units) },
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // The key joins the category index and the selection, so a new selection gives the
            // item a new key and it is rebuilt rather than updated. Example: category 1 moving
            // from option 0 to 2 changes its key from 1_0 to 1_2.
            items(
                items = unit.value.unitCategories,
                key = { "${it.categoryIndex}_${it.selectedIndex}" }
            ) { category ->
                AppLogger.d("UnitSettingActivity","category: ${category.categoryIndex}")
                // Each option tap sends type 0 with (categoryIndex, tapped index), which lands in
                // the else branch above.
                UnitCategoryItem(
                    category = category,
                    onClick = {
                        clickEvent.excClick(Pair(0, Pair(category.categoryIndex, it)))
                    }
                )
            }
        }

    }
}

/**
 * Renders one category as a title above a card with a two-column grid. The row at selectedIndex is
 * drawn as selected, and a tap reports that row's index.
 */
@Composable
fun UnitCategoryItem(category: UnitCategory,
              onClick: (Int) -> Unit) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = category.categoryName,
            color = color_8B8B8B,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 5.dp)
        )
        AppLogger.d("UnitSettingActivity","UnitCategoryItem: ${category.categoryIndex}")
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(9.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorScheme().primary
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.3.dp)
        ) {
            // A vertical grid nested in a vertical LazyColumn needs a bounded height. heightIn
            // caps it at 400 dp, and rows beyond that scroll inside the card.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .padding(16.dp)
                    .heightIn(max = 400.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                AppLogger.d("UnitSettingActivity","LazyVerticalGrid: ${category.categoryIndex}")
                // Row keys include the selection, so changing it re-keys every row. With two
                // options and selection 1, the keys are 1_0 and 1_1.
                items(
                    count = category.units.size,
                    key = { "${category.selectedIndex}_$it" }
                ) { index ->
                    val unit = category.units[index]
                    // A row is selected only when its index equals selectedIndex, so an
                    // out-of-range selection leaves no row selected.
                    UnitOptionItem(
                        unit = unit,
                        selected = category.selectedIndex == index,
                        onClick = { onClick(index) }
                    )
                }
            }
        }
    }
}

/**
 * Draws one option as a radio circle and a label. The whole row is clickable, shows no ripple
 * because indication is null, and keeps a remembered interaction source across recompositions.
 */
@Composable
fun UnitOptionItem(modifier: Modifier = Modifier,
                   unit: UnitOption,
                   selected: Boolean,
                   onClick: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Radio button
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(
                    if (selected) colorScheme().tertiary
                    else Color.Transparent
                )
                .then(
                    if (!selected) {
                        // An unselected circle gets a half-transparent gray ring over a
                        // transparent fill. A selected one gets the tertiary fill and no border.
                        Modifier.border(
                            width = 2.dp,
                            color = Color.Gray.copy(alpha = 0.5f),
                            shape = CircleShape
                        )
                    } else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            // The white inner dot is drawn only for the selected row, which completes the filled
            // radio look.
            if (selected) {
                Box(
                    modifier = Modifier
                        .size(9.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                )
            }
        }

        // Unit name text
        Text(
            text = unit.displayName,
            color = colorScheme().onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}
