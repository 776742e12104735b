/*
 * Draws a dialog body inside a ConstraintLayout scope: a bold title read from a mutable string, a
 * close icon, a divider and a height-capped list of options. The class is itself a composable
 * lambda, so it can be handed to a ConstraintLayout as content. Each call writes the tracker
 * state, resets the scope, creates four fresh references and constrains each child to one of them.
 * If the scope's helper hash differs after this, the onHelpersChanged callback is scheduled to run
 * once composition succeeds.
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
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.utils.DisplayUtils
import com.evdatro.business.common.OptionItemData
import com.evdatro.business.event.ClickEvent

class SingleChoiceDialogLayoutContent (
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val viewModel: ISelectDataViewModel,
    private val clickEvent: ClickEvent,
    private val titleDelegate: MutableState<String>,
    private val list: SnapshotStateList<OptionItemData>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written on every call so the tracker's owner can observe that this content ran again.
        contentTracker.value = Unit
        // Take the helper hash before the reset so it can be compared once the new constraints are
        // built.
        val helpers = scope.helpersHashCode
        // Clearing the scope drops the previous references, so createRefs below hands out fresh
        // ones in the same order each time.
        scope.reset()
        val (
            title,
            close,
            divider,
            listRef
        ) = scope.createRefs()
        // constrainAs is only reachable with the layout scope as receiver
        with(scope) {
            Text(
                titleDelegate.value,
                modifier = Modifier
                    .constrainAs(title, TitleConstraint)
                    .padding(top = 15.dp, bottom = 15.dp),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                color = colorScheme().onPrimary
            )
            Image(
                painterResource(id = R.drawable.ic_black_close),
                contentDescription = "Close",
                modifier = Modifier
                    .constrainAs(close, CloseConstraint)
                    .padding(top = 15.dp, end = 15.dp)
                    .size(30.dp)
                    .clickable(CloseClickAction(viewModel)),
            )
            HorizontalDivider(
                modifier = Modifier
                    .constrainAs(divider, DividerConstraint)
                    .padding(top = 52.dp)
                    .height(1.dp),
                thickness = 0.33.dp
            )
            // The list is placed relative to the divider and capped at 500 dp. The navigation-bar
            // height is used as its bottom padding in dp.
            LazyColumn(
                modifier = Modifier
                    .constrainAs(listRef, ListConstraint(divider))
                    .heightIn(max = 500.dp)
                    .padding(bottom = DisplayUtils.navigationBarHeight.dp),
                content = ListContent(list, clickEvent)
            )
        }
        // The callback is scheduled only when the helpers changed. SideEffect defers it until this
        // composition has been applied.
        if (scope.helpersHashCode != helpers) {
            SideEffect(onHelpersChanged)
        }
    }
}
