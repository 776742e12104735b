/*
 * Invoking this function object with one argument forwards that argument and two stored values to
 * one of twelve targets, and kind picks the target. Both stored values are typed Any?, so each
 * branch casts them and the argument to what its target takes. A value of the wrong type throws
 * only when the object is invoked, not when it is built. The target's result is returned
 * unchanged.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import android.content.res.TypedArray
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import com.evdatro.aero.addconfigdevice.config.alertconfig.AlertConfigViewModel
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationItemInfo
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewModel
import com.evdatro.aero.addconfigdevice.config.calibration.handleCalibrationPair
import com.evdatro.aero.addconfigdevice.config.calibration.updateCalibrationItem
import com.evdatro.aero.base.IConnectDevice
import com.evdatro.aero.devicelist.DeviceListActivity
import com.evdatro.aero.unit.UnitCategory
import com.evdatro.aero.unit.populateUnitGrid
import com.evdatro.business.event.ClickEvent
import java.io.IOException
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.b
import okhttp3.internal.cache.DiskLruCache

/**
 * 共用的单参数函数对象：保存两个捕获值，由 kind 决定调用哪一个目标函数。
 */
class CapturedArgsFunction(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // Because kind is a val, an instance always takes the same branch. Kinds 0 to 10 each have
        // a branch, and every other value, negative ones included, falls to the DiskLruCache
        // branch; kind 12 does, for example.
        return when (kind) {
            // The argument is cast to Int, so a null or non-Int argument throws before the target
            // is called.
            0 -> onWifiGuideStep(first as IConnectDevice, second as MutableState<*>, arg as Int)
            1 -> scanConfigWifiList(first as SnapshotStateList<*>, second as ClickEvent, arg as LazyListScope)
            // Kinds 2, 4, 5 and 6 take a Pair argument, and these casts do not check the Pair's
            // element types.
            2 -> ConfigDeviceActivity.handleConfigPair(first as ConfigDeviceActivity, second as State<*>, arg as Pair<*, *>)
            3 -> AlertConfigViewModel.readAlertItems(first as AlertConfigViewModel, second as ArrayList<*>, arg as TypedArray)
            4 -> updateCalibrationItem(first as CalibrationItemInfo, second as SnapshotStateMap<*, *>, arg as Pair<*, *>)
            // The order is reversed here: the State comes first and the view model second.
            5 -> handleCalibrationPair(first as State<*>, second as CalibrationViewModel, arg as Pair<*, *>)
            6 -> DeviceListActivity.handleDeviceListPair(first as DeviceListActivity, second as MutableState<*>, arg as Pair<*, *>)
            7 -> populateUnitGrid(first as UnitCategory, second as Function1<*, *>, arg as LazyGridScope)
            // second is passed uncast, so any value, null included, reaches this target.
            8 -> `SequencesKt___SequencesKt$minus$1`.a(first as Ref.BooleanRef, second, arg)
            9 -> HandlerContext.b(
                first as HandlerContext,
                second as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`,
                arg as Throwable,
            )
            // Kinds 9 and 10 and the else branch all expect a Throwable argument.
            10 -> b(first as CompletableFuture<*>, second as Deferred<*>, arg as Throwable)
            else -> DiskLruCache.Editor.a(first as DiskLruCache, second as DiskLruCache.Editor, arg as IOException)
        }
    }
}
