/*
 * Pins the search text to the parent's top and bottom and starts it at the search icon's end.
 */
package com.evdatro.aero.devicedata

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 搜索文本约束定义。
 *
 * @param searchIcon 搜索图标引用
 */
internal class SearchTextConstraints(
    private val searchIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        // Links to the icon reference given at construction, not to the parent.
        scope.start.linkTo(searchIcon.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
