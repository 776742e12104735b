/*
 * A Kotlin no-argument function whose selector, fixed at construction, picks one of thirty factory
 * or accessor calls. invoke() runs the chosen call and returns its result typed as Object. These
 * targets cover lifecycle and view-model store owners, Crashlytics worker accessors, saved-state
 * and SQLite helpers, app view-model lookups, remembered UI state, labels, and connection-related
 * collections.
 */
package app.provider;

import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.evdatro.aero.GlobalViewModelProviderKt;
import com.evdatro.aero.addconfigdevice.config.staticip.StaticIpConfigActivity;
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity;
import com.evdatro.aero.addconfigdevice.connect.ComposableSingletons$BleConnectActivityKt;
import com.evdatro.aero.base.BaseConnectViewModel;
import com.evdatro.aero.historydata.HistoryDataActivityKt;
import com.evdatro.aero.historydata.HistoryDataViewModel;
import com.evdatro.aero.home.HomePageViewModel;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    // Selects which factory invoke() calls.
    public final int type;

    /**
     * Types 0 through 28 each select a named case. Any other value, such as 29 or -1, falls to the
     * default alert record map.
     */
    public ValueSupplier(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is cached here. Each invoke() calls the target again, so whether a caller
        // receives a shared instance or a fresh one depends only on the method selected.
        switch (this.type) {
            case 0:
                return LocalLifecycleOwnerKt.a();
            case 1:
                return LocalViewModelStoreOwner.a();
            case 2:
                return CrashlyticsWorkers.Companion.c();
            case 3:
                return CrashlyticsWorkers.Companion.a();
            case 4:
                return CrashlyticsWorkers.Companion.b();
            case 5:
                return SavedStateRegistryImpl.b();
            case 6:
                return FrameworkSQLiteDatabase.d();
            case 7:
                return FrameworkSQLiteDatabase.a();
            // Cases 8 through 17 each fetch one app view model through GlobalViewModelProviderKt,
            // one view model type per selector.
            case 8:
                return GlobalViewModelProviderKt.requireSplashLoginViewModel();
            case 9:
                return GlobalViewModelProviderKt.requireAddDeviceViewModel();
            case 10:
                return GlobalViewModelProviderKt.requireDeviceDataViewModel();
            case 11:
                return GlobalViewModelProviderKt.requireConfigDeviceViewModel();
            case 12:
                return GlobalViewModelProviderKt.requireConnectBleViewModel();
            case 13:
                return GlobalViewModelProviderKt.requireAlertConfigViewModel();
            case 14:
                return GlobalViewModelProviderKt.requireCalibrationViewModel();
            case 15:
                return GlobalViewModelProviderKt.requireHomePageViewModel();
            case 16:
                return GlobalViewModelProviderKt.requireSearchDeviceViewModel();
            case 17:
                return GlobalViewModelProviderKt.requireHistoryDataViewModel();
            // Cases 18 and 19 produce remembered state for the static IP configuration screen,
            // while 20 and 21 return the configure-device text and title for the BLE connect
            // screen.
            case 18:
                return StaticIpConfigActivity.newRememberedState();
            case 19:
                return StaticIpConfigActivity.newRememberedValue();
            case 20:
                return BleConnectActivity.getConfigureDeviceText();
            case 21:
                return ComposableSingletons$BleConnectActivityKt.getConfigureDeviceTitle();
            // Cases 22 through 25 build the device list, the MAC set, the type set and the full
            // model collection used by BaseConnectViewModel.
            case 22:
                return BaseConnectViewModel.newDeviceList();
            case 23:
                return BaseConnectViewModel.newDeviceMacSet();
            case 24:
                return BaseConnectViewModel.newDeviceTypeSet();
            case 25:
                return BaseConnectViewModel.newAllDeviceModels();
            case 26:
                return HistoryDataActivityKt.emptyString();
            // Cases 27 and 28 return the history data flow and the depository instance used by
            // HistoryDataViewModel.
            case 27:
                return HistoryDataViewModel.createHistoryDataFlow();
            case 28:
                return HistoryDataViewModel.depositoryInstance();
            // Reached by every selector outside 0 to 28.
            default:
                return HomePageViewModel.initAlertRecordMap();
        }
    }
}
