/*
 * One Function0 type serves many zero-argument callbacks: each instance captures a single object
 * and an int selector, and invoke casts the object to the type its selector expects and returns
 * whatever the chosen static method returns. Activities, Room, SQLite, Firebase sessions,
 * kotlinx.serialization, kotlin.time and okio code all share it, so the pairing of selector and
 * target type is the only contract between the place that builds an instance and invoke.
 */
package app.delegate;

import androidx.activity.ComponentActivity;
import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import com.evdatro.aero.about.AboutAqiActivity;
import com.evdatro.aero.about.ContactUsActivity;
import com.evdatro.aero.about.PrivacyActivity;
import com.evdatro.aero.addconfigdevice.adddevice.ConnectWifiGuideViewKt;
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceViewModel;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationActivity;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.aero.addconfigdevice.config.staticip.StaticIpConfigActivity;
import com.evdatro.aero.base.IConnectDevice;
import com.evdatro.aero.devicedata.DeviceDataActivity;
import com.evdatro.aero.display.DataDisplayActivity;
import com.evdatro.aero.historydata.HistoryDataActivity;
import com.evdatro.aero.home.HomeActivity;
import com.evdatro.aero.search.SearchDeviceActivity;
import com.evdatro.aero.ui.theme.ThemeKt;
import com.evdatro.business.ble.BleServiceManager;
import com.google.firebase.sessions.ProcessDataManagerImpl;
import com.google.firebase.sessions.UuidGenerator;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

import okio.internal.ResourceFileSystem;

/**
 * Zero-argument callback that passes its captured {@code target} to the static
 * method picked by {@code selector}.
 */
public final class ZeroArgDispatcher implements Function0 {
    /**
     * Set once and never reassigned; its runtime type must match the cast in the case its selector
     * picks, and it may be a plain String, Runnable or Callable rather than a framework object.
     */
    public final Object target;
    /**
     * Values 0 to 28 each map to one named case; every other value, including negatives and
     * anything above 28, falls through to the ResourceFileSystem call.
     */
    public final int selector;

    public ZeroArgDispatcher(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        // Exactly one call runs per invocation, so invoking the same instance twice repeats that
        // call with the same target; nothing here caches the result.
        switch (selector) {
            case 0: return SavedStateRegistryController.Companion.a((SavedStateRegistryOwner) target);
            case 1: return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) target);
            case 2: return StaticIpConfigActivity.activityLambda((StaticIpConfigActivity) target);
            // Case 3 is the only one whose target is a String, passed as is to
            // StaticIpConfigActivity.textLambda.
            case 3: return StaticIpConfigActivity.textLambda((String) target);
            case 4: return HistoryDataActivity.createViewModel((HistoryDataActivity) target);
            case 5: return HomeActivity.createViewModel((HomeActivity) target);
            case 6: return ProcessDataManagerImpl.c((UuidGenerator) target);
            case 7: return ThemeKt.activityLambda((ComponentActivity) target);
            // Cases 8 and 9 take a plain Runnable or Callable as target, cast to that interface,
            // and pass it to RoomDatabase.
            case 8: return RoomDatabase.d((Runnable) target);
            case 9: return RoomDatabase.b((Callable) target);
            case 10: return SharedSQLiteStatement.a((SharedSQLiteStatement) target);
            case 11: return AndroidSQLiteDriverConnectionPool.a((AndroidSQLiteDriverConnectionPool) target);
            case 12: return AboutAqiActivity.finishScreen((AboutAqiActivity) target);
            case 13: return ContactUsActivity.finishScreen((ContactUsActivity) target);
            case 14: return PrivacyActivity.finishScreen((PrivacyActivity) target);
            case 15: return ConnectWifiGuideViewKt.getConnectBleRemindText((IConnectDevice) target);
            case 16: return ConfigDeviceActivity.createViewModel((ConfigDeviceActivity) target);
            case 17: return ConfigDeviceViewModel.configDeviceStateFlow((ConfigDeviceViewModel) target);
            case 18: return CalibrationActivity.activityLambda((CalibrationActivity) target);
            case 19: return CalibrationViewKt.stateMapLambda((SnapshotStateMap) target);
            case 20: return CalibrationViewKt.animatableLambda((Animatable) target);
            case 21: return DeviceDataActivity.createViewModel((DeviceDataActivity) target);
            case 22: return DataDisplayActivity.finishActivity((DataDisplayActivity) target);
            case 23: return SearchDeviceActivity.createViewModel((SearchDeviceActivity) target);
            case 24: return BleServiceManager.createIdleMonitor((BleServiceManager) target);
            case 25: return PolymorphicSerializer.a((PolymorphicSerializer) target);
            case 26: return SerialDescriptorImpl.a((SerialDescriptorImpl) target);
            case 27: return JsonNamesMapKt.b((SerialDescriptor) target);
            case 28: return AbstractLongTimeSource.a((AbstractLongTimeSource) target);

            // Both new ZeroArgDispatcher(fs, 29) and new ZeroArgDispatcher(fs, -1) reach this
            // line, so target must then be a ResourceFileSystem or invoke throws
            // ClassCastException.
            default: return ResourceFileSystem.a((ResourceFileSystem) target);
        }
    }
}
