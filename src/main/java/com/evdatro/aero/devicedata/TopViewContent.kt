/*
 * Composes the top bar inside a ConstraintLayout scope: a 99dp-wide logo pinned to the parent's
 * top, start and bottom, and a clickable more image whose constraints come from AlignTopBottomEnd.
 * Each composition resets the scope and recreates both references. A SideEffect then passes a
 * snapshot of the constraints to TopViewSyncAction.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.R
import kotlinx.coroutines.channels.Channel

/**
 * 顶部栏内容。
 *
 * @param contentTracker 内容跟踪
 * @param compositionSource 组合来源
 * @param scope 约束布局作用域
 * @param channel 过渡约束通道
 * @param start 起始约束
 * @param end 结束约束
 */
@Composable
internal fun TopViewContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>
) {
    // Written on each composition of this content so that readers of the tracker follow it.
    contentTracker.value = Unit
    // Only an Unknown source becomes Content; any other value is left as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Drops the previous pass's references and constraints before createRefs runs again.
    scope.reset()
    with(scope) {
        // 顶部栏布局组件引用。
        val (logoImageRef, menuImageRef) = createRefs()
        // The width is fixed at 99dp while the height follows the image.
        Image(
            painter = painterResource(R.drawable.ic_logo_blue),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 25.dp, top = 10.dp)
                .width(99.dp)
                .wrapContentHeight()
                .constrainAs(logoImageRef, TopViewLogoConstraints)
        )
        // Read during composition so that the click action below can be remembered against it.
        val context = LocalContext.current
        // remember keyed on context recreates the click action only when the context changes; the
        // 19dp top and 25dp end padding come after the constraints.
        Image(
            painter = painterResource(R.drawable.ic_more_plus),
            contentDescription = null,
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth()
                .constrainAs(menuImageRef) {
                    AlignTopBottomEnd()
                }
                .padding(top = 19.dp, end = 25.dp)
                .clickable(onClick = remember(context) { TopViewMoreClickAction(context) })
        )
    }

    // 同步约束状态，触发动画。
    SideEffect(TopViewSyncAction(scope, start, end, channel))
}
