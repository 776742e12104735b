/*
 * Two bottom-anchored Compose dialogs: an action sheet with optional edit, delete and cancel rows,
 * and a single-choice list whose options and title depend on an integer type. AlertEditDialog only
 * forwards taps to its callbacks. SingleChoiceDialog copies options from ISelectDataViewModel into
 * local snapshot state and renders each with ItemView. A row tap goes through ClickEvent back into
 * the dialog, which updates the selection marks and then calls viewModel.onItemClick. Neither
 * dialog closes itself; it disappears only when the caller stops composing it.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.utils.String
import com.evdatro.business.common.OptionItemData
import com.evdatro.business.event.ClickEvent
import com.evdatro.aero.ui.theme.Color_F5F5F5

/**
 * Each row calls only its own callback. Only Cancel, back press and an outside tap reach
 * requestDismiss, so delete and onEdit must close the sheet themselves if that is wanted.
 * deleteContent is re-invoked whenever the delete Text recomposes.
 */
@Composable
fun AlertEditDialog(
    editable: Boolean = true,
    deleteContent: () -> String,
    onEdit: () -> Unit = {},
    delete: () -> Unit,
    requestDismiss: () -> Unit
) {
    // With decorFitsSystemWindows false the window draws behind the system bars, which is why the
    // Column below adds navigation-bar insets. usePlatformDefaultWidth false lets the sheet span
    // the full screen width.
    Dialog(
        onDismissRequest = { requestDismiss() },
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars),
            verticalArrangement = Arrangement.Bottom
        ) {
            // The weighted spacer takes all leftover height, so the sheet sits at the bottom of
            // the dialog window rather than at the top.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = colorScheme().primary,
                        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When editable is false the edit row is omitted and the delete row becomes the
                // first row under the rounded top.
                if (editable) {
                    Text(
                        text = R.string.edit_alert.String(),
                        modifier = Modifier
                            .height(52.dp)
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .clickable { onEdit() },
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 20.sp,
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                }
                Text(
                    text = deleteContent(),
                    modifier = Modifier
                        .height(52.dp)
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .clickable { delete() },
                    color = Color.Red,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 20.sp,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
                // This 8dp grey band separates the edit and delete actions from Cancel.
                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                        .fillMaxWidth()
                        .background(Color_F5F5F5)
                )
                // Cancel goes through requestDismiss, the same path as back press and an outside
                // tap.
                Text(
                    text = "Cancel",
                    modifier = Modifier
                        .height(52.dp)
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .clickable { requestDismiss() },
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 20.sp,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
                // A 40dp band in the sheet color pads below Cancel, above the navigation-bar
                // inset.
                Spacer(
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .background(colorScheme().primary)
                )
            }
        }
    }
}

/**
 * Clicking the row emits the pair (0, data.title). SingleChoiceDialog ignores the first value and
 * casts the second to Int, so title must be an Int string-resource id, which is also how the Text
 * resolves it.
 */
@Composable
internal fun ItemView(data: OptionItemData, event: ClickEvent) {
    Row(
        modifier = Modifier
            .height(52.dp)
            .fillMaxWidth()
            .clickable {
                event.excClick((0 to data.title))
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = data.title.String(),
            modifier = Modifier.padding(start = 15.dp),
            color = colorScheme().onPrimary.copy(alpha = 0.85f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.weight(1f))
        // The icon reflects isSelected only. The empty content description gives it no spoken
        // label.
        Image(
            painterResource(if (data.isSelected) R.drawable.ic_item_selected else R.drawable.ic_item_unselected),
            "",
            modifier = Modifier
                .padding(end = 15.dp)
                .size(24.dp)
        )
    }
}

/**
 * type picks both the option list from viewModel.getData and the header text. Outside taps are
 * disabled, so the dialog stays open until the caller removes it.
 */
@Composable
fun SingleChoiceDialog(type: Int = 0, viewModel: ISelectDataViewModel) {
    // Back press asks the view model to close it; the dialog closes when the caller stops
    // emitting it.
    Dialog(
        onDismissRequest = { viewModel.onCloseClick() },
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The options are copied once into a snapshot list, so replacing an element recomposes its
        // row. Later changes to what getData returns are not read while this content stays
        // composed.
        val items = remember { viewModel.getData(type).toMutableStateList() }
        // Computed once per composition of the dialog content, e.g. type 1 gives the baud_rate
        // string. Any type outside 0..8 gives an empty header.
        val title by remember{
            mutableStateOf(
                when(type){
                    0-> R.string.parity_type.String()
                    1-> R.string.baud_rate.String()
                    2-> R.string.transmission_time_cycle.String()
                    3-> R.string.data_rate.String()
                    4-> R.string.adr_function.String()
                    5-> R.string.tx_power.String()
                    6-> R.string.select_condition.String()
                    7-> R.string.frequency.String()
                    8-> R.string.monitoring_frequency.String()
                    else-> ""
                }
            )
        }
        // Remembered so every ItemView receives the same handler. It closes over this
        // composition's items list.
        val event = remember{
            ClickEvent{ pair->
                val title = pair.second as Int
                // Mark the clicked option as selected and clear any previous selection
                items.forEachIndexed{index, data->
                    if(data.title == title){
                        // Elements are replaced rather than mutated because only replacing an
                        // entry lets the snapshot list notice the change. E.g. with [A selected,
                        // B] and a tap on B, B becomes selected and A is replaced with an
                        // unselected copy. If two options share a title, both become selected.
                        items[index] = data.copy(isSelected = true)
                    }else{
                        // Unselected non-matching items are left untouched to avoid needless
                        // replacements.
                        if (data.isSelected){
                            items[index] = data.copy(isSelected = false)
                        }
                    }
                }
                // The view model hears about the choice only after the local marks are updated,
                // and it receives the same title and type.
                viewModel.onItemClick(title, type)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Bottom
        ) {
            Spacer(modifier = Modifier.weight(1f))
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = colorScheme().primary,
                        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                    )
            ) {
                // The header is pinned to the top and centered horizontally, and the option column
                // is linked below it.
                val (titleRef, listRef) = createRefs()
                Text(
                    text = title,
                    modifier = Modifier
                        .constrainAs(titleRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(vertical = 16.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500
                )
                Column(
                    modifier = Modifier.constrainAs(listRef) {
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                ) {
                    // Options are rendered in list order, each as a fixed 52dp row.
                    items.forEach { data ->
                        ItemView(data, event)
                    }
                }
            }
        }
    }
}
