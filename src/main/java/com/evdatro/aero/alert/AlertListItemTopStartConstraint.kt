/*
 * Places the first element of an alert list item at the parent's top, 15dp in from its start. As
 * an object, it is one instance that all callers share.
 */
package com.evdatro.aero.alert

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * [消息列表项]中首个元素的约束
 * 顶部与父布局顶部对齐, 左侧距父布局左侧[15dp]
 */
internal object AlertListItemTopStartConstraint : (ConstrainScope) -> Unit{
    override fun invoke(constr: ConstrainScope) {
        with(constr){
            top.linkTo(parent.top)
            start.linkTo(parent.start,margin=15.dp)
        }
    }
}
