/*
 * Places an alert list item element 20dp after r's end, with its top level with r's top, so the
 * two start on the same line.
 */
package com.evdatro.aero.alert

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * [消息列表项]中元素的约束
 * 顶部与[r]顶部对齐, 左侧距[r]右侧[20dp]
 */
@Suppress("MemberVisibilityCanBePrivate")
class AlertListItemTopAlignConstraint(private val r: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constr: ConstrainScope){
        with(constr){
            top.linkTo(r.top)
            start.linkTo(r.end,margin=20.dp)
        }
    }
}
