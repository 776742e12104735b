package com.evdatro.aero.devicedata

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 菜单按钮约束定义。
 */
internal val MoreMenuButtonConstraints = { scope: ConstrainScope ->
    scope.top.linkTo(scope.parent.top, margin = 15.dp)
    scope.end.linkTo(scope.parent.end, margin = 20.dp)
}
