/*
 * Composes the search bar inside a ConstraintLayout scope: a search icon pinned to the parent's
 * top, start and bottom, and the "Search Device" text after it. Each composition resets the scope
 * and recreates both references. A SideEffect then gives SearchViewSyncAction a snapshot of the
 * constraints, and that action either seeds the start and end states or sends the snapshot on the
 * channel.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.Color_808080
import com.evdatro.aero.ui.theme.Color_878787
import kotlinx.coroutines.channels.Channel

/**
 * 搜索栏内容。
 *
 * @param contentTracker 内容跟踪
 * @param compositionSource 组合来源
 * @param scope 约束布局作用域
 * @param channel 过渡约束通道
 * @param start 起始约束
 * @param end 结束约束
 */
@Composable
internal fun SearchViewContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>
) {
    // Written on every composition of this content, so whatever reads the tracker can follow it.
    contentTracker.value = Unit
    // Only an Unknown source is replaced; a source already recorded is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the last pass's references and constraints before new ones are created.
    scope.reset()
    with(scope) {
        val (searchIcon, searchText) = createRefs()

        Icon(
            painter = painterResource(R.mipmap.ic_edit_search),
            contentDescription = "search",
            modifier = Modifier
                .constrainAs(searchIcon, SearchIconConstraints)
                .padding(start = 10.dp),
            tint = Color_808080
        )
        // remember keyed on searchIcon rebuilds the constraint object only when the icon reference
        // changes.
        Text(
            text = "Search Device",
            modifier = Modifier
                .constrainAs(searchText, remember(searchIcon) { SearchTextConstraints(searchIcon) })
                .padding(start = 15.dp),
            color = Color_878787,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
    }

    // 同步约束状态，触发动画。
    SideEffect(SearchViewSyncAction(scope, start, end, channel))
}
