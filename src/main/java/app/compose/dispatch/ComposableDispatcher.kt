/*
 * Packs two captured values and a selector index into one object that acts as a two-argument
 * function, so several different calls can share one class. Each invoke picks a target by index,
 * casts the captured values and the two incoming arguments to that target's parameter types, and
 * returns its result; a null passes the nullable casts, while a value of another type throws
 * ClassCastException.
 */
package app.compose.dispatch

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import com.evdatro.aero.devicelist.DeviceListActivity
import com.evdatro.aero.historydata.HistoryDataActivity
import com.evdatro.aero.home.HomeActivity
import com.evdatro.aero.ui.theme.backgroundContent
import com.evdatro.business.pollutant.PollutantShowDetail

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Two-argument function that passes [first], [second] and its arguments to the call selected by [index].
 */
class ComposableDispatcher(val first: Any?, val second: Any?, val index: Int) : (Any?, Any?) -> Any? {
    /**
     * Indices 0 to 4 each select one listed call, and every other value, negative or above 4,
     * falls to the else branch, so a mistyped index reaches that call instead of failing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        0 -> HistoryDataActivity.showContent(first as PollutantShowDetail?, second as HistoryDataActivity?, p1 as Composer?, p2 as Int?)
        1 -> HomeActivity.bottomBarContent(first as State<*>?, second as MutableState<*>?, p1 as Composer?, p2 as Int?)
        2 -> backgroundContent(first as ColorScheme?, second as Function2<*, *, *>?, p1 as Composer?, p2 as Int?)
        3 -> ConfigDeviceActivity.showHomePageContent(first as ConfigDeviceActivity?, second as State<*>?, p1 as Composer?, p2 as Int?)
        4 -> DeviceListActivity.showContentMainWrapper(first as DeviceListActivity?, second as DrawerState?, p1 as Composer?, p2 as Int?)
        else -> CombinedContext.b(first as Array<CoroutineContext>?, second as Ref.IntRef?, p1 as Unit?, p2 as CoroutineContext.Element?)
    }
}
