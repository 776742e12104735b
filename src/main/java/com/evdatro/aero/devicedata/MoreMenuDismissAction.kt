/*
 * Hides the menu by writing false to the shared visibility state; repeated calls change nothing.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState

/**
 * 菜单关闭回调。
 *
 * @param state 菜单可见状态
 */
internal class MoreMenuDismissAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    /** 关闭菜单。 */
    override fun invoke() {
        state.value = false
    }
}
