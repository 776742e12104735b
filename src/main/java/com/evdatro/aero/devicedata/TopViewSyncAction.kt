/*
 * Runs after composition and records the top bar's current constraints, setting start and end on
 * the first pass and sending later snapshots on the channel.
 */
package com.evdatro.aero.devicedata

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * 顶部栏副作用同步。
 *
 * @param scope 约束布局作用域
 * @param start 起始约束
 * @param end 结束约束
 * @param channel 过渡约束通道
 */
internal class TopViewSyncAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    /** 同步过渡约束并触发动画。 */
    override fun invoke() {
        // Cloning separates the stored or sent set from the container that the next reset
        // rebuilds.
        val cs = scope.containerObject.clone()
        val rs = RawConstraintSet(cs)
        val s = start.value
        val e = end.value
        // While either state is null, both get this one set, so start equals end.
        if (s == null || e == null) {
            start.value = rs
            end.value = start.value
        } else {
            // trySend does not suspend; a set the channel refuses is not retried.
            channel.trySend(rs)
        }
    }
}
