/*
 * Holds one captured value and a selector index and behaves as a one-argument function, so many
 * unrelated single-argument calls can share one class. On invoke, the index picks a call, the
 * captured value is cast to that call's first parameter type and the incoming argument to its
 * second, and the call's result is returned unchanged. The captured value is fixed at construction
 * and only the argument varies, so one instance always targets the same call with the same
 * receiver.
 */
package app.function.dispatch

import android.content.res.TypedArray
import androidx.collection.MutableIntSet
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.core.CorruptionException
import androidx.room.CoroutinesRoom
import androidx.room.RoomConnectionManager
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase

import com.evdatro.aero.about.populateAqiList
import com.evdatro.aero.addconfigdevice.adddevice.selectScanListItem
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceViewModel
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationActivity
import com.evdatro.aero.addconfigdevice.config.staticip.StaticIpConfigActivity
import com.evdatro.aero.addconfigdevice.homepage.AddAndConfigDeviceActivity
import com.evdatro.aero.base.BaseConnectViewModel
import com.evdatro.aero.historydata.HistoryDataActivity
import com.evdatro.aero.historydata.onTitleBarEvent
import com.evdatro.aero.unit.UnitCategory
import com.evdatro.aero.unit.unitOptionKey
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.google.firebase.sessions.SessionDataSerializer

import java.io.IOException
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector

import okhttp3.internal.cache.DiskLruCache

import okio.ForwardingFileSystem
import okio.Path

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

/**
 * One-argument function that passes [target] and its argument to the call selected by [index].
 */
class UnaryDispatcher(val target: Any?, val index: Int) : (Any?) -> Any? {
    /**
     * Indices 0 to 25 each map to one listed call, and any other value, negative or larger, goes
     * to the else branch; a new case needs an unused index. The casts are to nullable types, so
     * null gets through them, while an argument of another type throws ClassCastException before
     * the target runs.
     */
    override fun invoke(p1: Any?): Any? = when (index) {
        // Indices 0, 1, 3, 12 and 14 all take a Pair as the argument, with an activity as the
        // captured value.
        0 -> StaticIpConfigActivity.initViewModelListener(target as StaticIpConfigActivity?, p1 as Pair<*, *>?)
        1 -> AddAndConfigDeviceActivity.showDeviceListEvent(target as AddAndConfigDeviceActivity?, p1 as Pair<*, *>?)
        // Indices 2 and 13 both take a TypedArray, paired with a HashSet and a MutableIntSet
        // respectively.
        2 -> BaseConnectViewModel.addTypeNames(target as HashSet<*>?, p1 as TypedArray?)
        3 -> onTitleBarEvent(target as HistoryDataActivity?, p1 as Pair<*, *>?)
        4 -> FirebaseSessionsComponent.MainModule.Companion.d(target as SessionDataSerializer?, p1 as CorruptionException?)
        // Indices 5 to 9 take a SQLiteConnection, SQLiteStatement or SupportSQLiteDatabase as the
        // argument, with a Callable, the manager, a Function0, the query or a Locale captured.
        5 -> CoroutinesRoom.Companion.a(target as Callable<*>?, p1 as SQLiteConnection?)
        6 -> RoomConnectionManager.a(target as RoomConnectionManager?, p1 as SupportSQLiteDatabase?)
        7 -> RoomDatabase.a(target as Function0<*>?, p1 as SQLiteConnection?)
        8 -> RoomSQLiteQuery.a(target as RoomSQLiteQuery?, p1 as SQLiteStatement?)
        9 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.d(target as Locale?, p1 as SupportSQLiteDatabase?)
        10 -> populateAqiList(target as List<*>?, p1 as LazyListScope?)
        // Indices 11, 15, 17 and 19 cast the argument to Int?, so the caller must pass a boxed
        // Integer; a Long or another numeric type throws ClassCastException.
        11 -> selectScanListItem(target as SnapshotStateList<*>?, p1 as Int?)
        12 -> ConfigDeviceActivity.onBackEvent(target as ConfigDeviceActivity?, p1 as Pair<*, *>?)
        13 -> ConfigDeviceViewModel.fillSupportAdrFreSet(target as MutableIntSet?, p1 as TypedArray?)
        14 -> CalibrationActivity.onCalibrationViewEvent(target as CalibrationActivity?, p1 as Pair<*, *>?)
        15 -> unitOptionKey(target as UnitCategory?, p1 as Int?)
        // Indices 16, 18 and 20 all take a ClassSerialDescriptorBuilder, each with its own
        // serializer captured.
        16 -> PolymorphicSerializer.b(target as PolymorphicSerializer<*>?, p1 as ClassSerialDescriptorBuilder?)
        17 -> SerialDescriptorImpl.b(target as SerialDescriptorImpl?, p1 as Int?)
        18 -> ObjectSerializer.a(target as ObjectSerializer<*>?, p1 as ClassSerialDescriptorBuilder?)
        19 -> PluginGeneratedSerialDescriptor.a(target as PluginGeneratedSerialDescriptor?, p1 as Int?)
        20 -> TripleSerializer.a(target as TripleSerializer<*, *, *>?, p1 as ClassSerialDescriptorBuilder?)
        21 -> SerializersModuleCollector.DefaultImpls.a(target as KSerializer<*>?, p1 as List<*>?)
        22 -> TypeReference.a(target as TypeReference?, p1 as KTypeProjection?)
        // Indices 23 and 24 and the else branch take a Throwable or IOException as the argument,
        // with a CompletableFuture, a CancellationTokenSource or a DiskLruCache captured.
        23 -> kotlinx.coroutines.future.a(target as CompletableFuture<*>?, p1 as Throwable?)
        24 -> kotlinx.coroutines.tasks.c(target as CancellationTokenSource?, p1 as Throwable?)
        25 -> ForwardingFileSystem.a(target as ForwardingFileSystem?, p1 as Path?)
        else -> DiskLruCache.a(target as DiskLruCache?, p1 as IOException?)
    }
}
