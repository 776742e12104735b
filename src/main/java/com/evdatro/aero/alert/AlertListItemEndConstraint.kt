/*
 * Pins an alert list item element 10dp from the parent's end and centers it vertically on re, so
 * the two line up on one row.
 */
package com.evdatro.aero.alert

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * [消息列表项]中元素的约束
 * 顶部与父布局顶部对齐, 右侧距父布局右侧[10dp]
 * 与[re]垂直居中
 */
internal class AlertListItemEndConstraint(private val re:ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constr: ConstrainScope) {
        with(constr){
            top.linkTo(parent.top)
            end.linkTo(parent.end,margin=10.dp)
            centerVerticallyTo(re)
        }
    }
}
