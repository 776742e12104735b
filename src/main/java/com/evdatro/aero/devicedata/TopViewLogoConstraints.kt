package com.evdatro.aero.devicedata

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Logo 约束定义。
 */
internal val TopViewLogoConstraints = { scope: ConstrainScope ->
    scope.top.linkTo(scope.parent.top)
    scope.start.linkTo(scope.parent.start)
    scope.bottom.linkTo(scope.parent.bottom)
}
