/*
 * Captures two values and a selector index and behaves as a no-argument function, so each instance
 * is a ready-made action that needs no input when it runs. Invoking it casts both captured values
 * to the parameter types of the call the index selects and returns that call's result; since
 * nothing is passed in, repeated invocations always use the same two values.
 */
package app.functions

import android.content.Context

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.evdatro.aero.about.openWriteLog
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import com.evdatro.aero.addconfigdevice.config.alertconfig.AlertConfigViewModel
import com.evdatro.aero.addconfigdevice.config.alertconfig.onCreateNewAlertClick
import com.evdatro.aero.addconfigdevice.config.calibration.updateCalibrationValue
import com.evdatro.aero.addconfigdevice.config.model.ConfigItemData
import com.evdatro.aero.alert.deleteAlertAndReset
import com.evdatro.aero.devicedata.launchDrawerAction
import com.evdatro.aero.devicedata.onPollutantClick
import com.evdatro.aero.devicelist.DeviceListActivity
import com.evdatro.aero.home.HomePageViewModel
import com.evdatro.aero.home.TabInfo
import com.evdatro.aero.home.selectTab
import com.evdatro.aero.ui.widget.customdialog.onOptionItemClick
import com.evdatro.business.event.ClickEvent
import com.evdatro.business.pollutant.PollutantShowDetail
import com.evdatro.business.common.OptionItemData

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.ws.RealWebSocket

import kotlin.jvm.internal.Ref

/**
 * No-argument function that passes [first] and [second] to the call selected by [index].
 */
class NullaryDispatcher(val first: Any?, val second: Any?, val index: Int) : () -> Any? {
    /**
     * Indices 0 to 15 each select one listed call, and any other index runs the else branch;
     * because both fields are typed Any?, a value of the wrong type is accepted at construction
     * and throws ClassCastException only when invoked.
     */
    override fun invoke(): Any? = when (index) {
        // Indices 0 and 7 both capture a Function1 alongside a TabInfo or a PollutantShowDetail.
        0 -> selectTab(first as Function1<*, *>?, second as TabInfo?)
        1 -> openWriteLog(first as Context?, second as MutableState<*>?)
        2 -> ConfigDeviceActivity.emitConfigItemClick(first as ClickEvent?, second as ConfigItemData?)
        3 -> onCreateNewAlertClick(first as AlertConfigViewModel?, second as MutableState<*>?)
        4 -> updateCalibrationValue(first as MutableIntState?, second as MutableState<*>?)
        5 -> deleteAlertAndReset(first as HomePageViewModel?, second as MutableState<*>?)
        6 -> launchDrawerAction(first as CoroutineScope?, second as DrawerState?)
        7 -> onPollutantClick(first as Function1<*, *>?, second as PollutantShowDetail?)
        8 -> DeviceListActivity.confirmDeleteAction(first as DeviceListActivity?, second as MutableState<*>?)
        9 -> onOptionItemClick(first as ClickEvent?, second as OptionItemData?)
        // Indices 10 and 12 take the String first and the serializer second, while index 11
        // reverses that order, so the fields must be filled in the order each case casts them.
        10 -> SealedClassSerializer.c(first as String?, second as SealedClassSerializer<*>?)
        11 -> EnumSerializer.a(first as EnumSerializer<*>?, second as String?)
        12 -> ObjectSerializer.b(first as String?, second as ObjectSerializer<*>?)
        13 -> kotlinx.serialization.json.internal.a(first as SerialDescriptor?, second as Json?)
        // Indices 14 and 15 both capture the Http2Connection first, with an Http2Stream or a
        // Ref.ObjectRef second.
        14 -> Http2Connection.ReaderRunnable.b(first as Http2Connection?, second as Http2Stream?)
        15 -> Http2Connection.ReaderRunnable.a(first as Http2Connection?, second as Ref.ObjectRef<*>?)
        else -> RealWebSocket.d(first as Ref.ObjectRef<*>?, second as Ref.ObjectRef<*>?)
    }
}
