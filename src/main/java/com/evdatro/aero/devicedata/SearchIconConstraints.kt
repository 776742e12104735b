package com.evdatro.aero.devicedata

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 搜索图标约束定义。
 */
internal val SearchIconConstraints = { scope: ConstrainScope ->
    scope.top.linkTo(scope.parent.top)
    scope.start.linkTo(scope.parent.start)
    scope.bottom.linkTo(scope.parent.bottom)
}
