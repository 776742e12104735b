/*
 * Composes the body of a single-choice dialog inside a constraint layout scope: a bold title, a
 * close image, a thin divider and a lazy list of options capped at 500 dp. Each composition resets
 * the scope, creates four references and attaches each child to its constraint action. Clicks on
 * the close image go to the view model, and item clicks go to the click event. After composition,
 * a side effect receives the scope, the start and end states and the channel.
 */
package com.evdatro.aero.ui.widget.customdialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.utils.DisplayUtils
import com.evdatro.business.event.ClickEvent
import kotlinx.coroutines.channels.Channel

class SingleChoiceConstraintContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Int?>,
    private val end: MutableState<Int?>,
    private val viewModel: ISelectDataViewModel,
    private val clickEvent: ClickEvent,
    private val titleDelegate: MutableState<String>,
    private val list: SnapshotStateList<OptionItemData>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker on every composition lets anything observing this state see that the
        // content has composed again.
        contentTracker.value = Unit
        // Only an Unknown source is moved to Content, so a source that is already set is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first makes createRefs below return the same four references on each
        // recomposition instead of adding new ones.
        scope.reset()
        val (ref1, ref2, ref3, ref4) = scope.createRefs()
        val title = titleDelegate.value
        Text(
            modifier = with(scope) { Modifier.constrainAs(ref1, TitleConstraintAction) }
                .padding(top = 15.dp, bottom = 15.dp),
            text = title,
            color = colorScheme().onPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        Image(
            modifier = with(scope) { Modifier.constrainAs(ref2, CloseConstraintAction) }
                .padding(top = 15.dp, end = 15.dp)
                .size(30.dp)
                .clickable(onClick = remember(viewModel) { CloseClickAction(viewModel) }),
            painter = painterResource(id = R.drawable.ic_black_close),
            contentDescription = "Close"
        )
        HorizontalDivider(
            thickness = 0.33f.dp,
            modifier = with(scope) { Modifier.constrainAs(ref3, DividerConstraintAction) }
                .padding(top = 52.dp)
                .height(1.dp)
        )
        // The list constraint is built from the divider reference and remembered on it. The item
        // content is keyed only on clickEvent, so it is not rebuilt for a different list.
        LazyColumn(
            modifier = with(scope) { Modifier.constrainAs(ref4, remember(ref3) { ListConstraintAction(ref3) }) }
                .heightIn(max = 500.dp)
                .padding(bottom = DisplayUtils.navigationBarHeight.dp),
            content = remember(clickEvent) { ListItemsContent(list, clickEvent) }
        )
        // SideEffect runs after each successful composition. The action is keyed only on scope and
        // channel, so different start or end states alone do not recreate it.
        SideEffect(remember(scope, channel) { ConstraintLayoutSideEffect(scope, start, end, channel) })
    }
}
