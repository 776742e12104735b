/*
 * Bundles twenty unrelated two-argument functions behind one Function2 class, chosen by the kind
 * fixed at construction. The targets come from Compose screen content, Room migration testing,
 * kotlinx serialization caching and coroutine context helpers. Arguments are cast separately in
 * each branch, so a wrong argument type surfaces as ClassCastException only when invoke runs, not
 * when the instance is built. The instance keeps no state besides the kind, so one instance can be
 * reused freely.
 */
package app.ble.bindings;

import androidx.compose.runtime.Composer;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenDelegate;
import androidx.room.testing.MigrationTestHelperKt;

import com.evdatro.aero.addconfigdevice.config.ComposableSingletons$ConfigDeviceActivityKt;
import com.evdatro.aero.addconfigdevice.config.alertconfig.ComposableSingletons$AlertConfigActivityKt;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationItemInfo;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.aero.addconfigdevice.connect.ComposableSingletons$BleConnectActivityKt;
import com.evdatro.aero.devicedata.ComposableSingletons$MainContentViewKt;
import com.evdatro.aero.devicelist.ComposableSingletons$DeviceListActivityKt;
import com.evdatro.aero.search.ComposableSingletons$SearchDeviceActivityKt;
import com.evdatro.aero.search.SearchViewKt;
import com.evdatro.business.device.DeviceDataDetailInfo;

import java.util.List;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.serialization.SerializersCacheKt;

public final class BridgeFunction implements Function2 {
    /**
     * Selects the branch in invoke. Kinds 0 to 18 have their own cases, and every other value runs
     * the SafeCollector branch.
     */
    public final int kind;

    public BridgeFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0, 3, 4, 5, 7, 8 and 9 expect a Composer first and an Integer second. Cases 6 and
        // 10 reverse that order, taking an Integer first and an item object second with no
        // Composer.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$BleConnectActivityKt.renderFirstStep((Composer) obj, (Integer) obj2);
            case 1:
                // The MigrationTestHelperKt, SerializersCacheKt, CombinedContext, CoroutineContext
                // and CoroutineContextKt branches each cast both arguments to the types shown
                // before delegating.
                return MigrationTestHelperKt.a((DatabaseConfiguration) obj, (RoomOpenDelegate) obj2);
            case 2:
                return MigrationTestHelperKt.b((DatabaseConfiguration) obj, (RoomOpenDelegate) obj2);
            case 3:
                return ComposableSingletons$ConfigDeviceActivityKt.renderFirstConfigContent((Composer) obj, (Integer) obj2);
            case 4:
                return ComposableSingletons$ConfigDeviceActivityKt.renderSecondConfigContent((Composer) obj, (Integer) obj2);
            case 5:
                return ComposableSingletons$AlertConfigActivityKt.renderCreateAlert((Composer) obj, (Integer) obj2);
            case 6:
                return CalibrationViewKt.calibrationItemKey((Integer) obj, (CalibrationItemInfo) obj2);
            case 7:
                return ComposableSingletons$MainContentViewKt.iconContent((Composer) obj, (Integer) obj2);
            case 8:
                return ComposableSingletons$DeviceListActivityKt.renderDeviceListContent((Composer) obj, (Integer) obj2);
            case 9:
                return ComposableSingletons$SearchDeviceActivityKt.searchDeviceContent((Composer) obj, (Integer) obj2);
            case 10:
                return SearchViewKt.deviceItemKey((Integer) obj, (DeviceDataDetailInfo) obj2);
            case 11:
                return SerializersCacheKt.e((KClass) obj, (List) obj2);
            case 12:
                return SerializersCacheKt.d((KClass) obj, (List) obj2);
            case 13:
                return CombinedContext.a((String) obj, (CoroutineContext.Element) obj2);
            case 14:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 15:
                return CoroutineContextKt.c((Boolean) obj, (CoroutineContext.Element) obj2);
            case 16:
                return CoroutineContextKt.b((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 17:
                // Cases 17 and 18 are the only branches that forward both arguments without any
                // cast.
                return ConcurrentWeakMap.a(obj, obj2);
            case 18:
                return ConcurrentWeakMap.b(obj, obj2);
            default:
                return SafeCollector.a((Integer) obj, (CoroutineContext.Element) obj2);
        }
    }
}
