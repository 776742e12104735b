/*
 * Places an alert list item element 4dp below the reference r and 15dp in from the parent's start,
 * so it sits under r on a fixed left edge.
 */
package com.evdatro.aero.alert

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * [消息列表项]中元素的约束
 * 顶部距[r]底部[4dp], 左侧距父布局左侧[15dp]
 */
@Suppress("MemberVisibilityCanBePrivate")
class AlertListItemBelowConstraint(private val r: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constr: ConstrainScope){
        with(constr){
            top.linkTo(r.bottom,margin = 4.dp)
            start.linkTo(parent.start,margin = 15.dp)
        }
    }
}
