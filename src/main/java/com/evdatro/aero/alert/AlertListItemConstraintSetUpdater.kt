/*
 * Captures the item's current constraints as a raw constraint set. The first call, made while
 * either state is null, stores that one set in both start and end; later calls send it to the
 * channel instead.
 */
package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * [消息列表项][AlertListItem] 的 [ConstraintSet] 的更新函数
 * 首次时写入起止状态, 之后通过通道发送新的约束集
 */
class AlertListItemConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<Any?>
) :()->Unit {

    override fun invoke() {
        val new = RawConstraintSet(scope.containerObject.clone())
        if (start.value==null||end.value==null){
            start.value=new
            end.value=start.value
        }else{
            // trySend never suspends, so if the channel is full or closed this set is dropped.
            channel.trySend(new)
        }
    }
}
