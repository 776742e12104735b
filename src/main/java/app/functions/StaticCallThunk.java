/*
 * Gathers stateless no-argument lambdas into one Function0 keyed by kind: invoke calls the
 * selected static factory or getter and returns its result. The targets cover the database and
 * settings store accessors, Room invalidation tracker helpers, initial add-device view-model
 * state, labels and codes for the add-device pages, and state initialisers for the Wi-Fi guide and
 * scan screens. The kind is the only state, so anything created or cached belongs to the called
 * method.
 */
package app.functions;

import androidx.room.TriggerBasedInvalidationTracker;
import androidx.room.migration.bundle.BaseEntityBundle;

import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceActivity;
import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceByMacViewKt;
import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceViewModel;
import com.evdatro.aero.addconfigdevice.adddevice.ConnectWifiGuideViewKt;
import com.evdatro.aero.addconfigdevice.adddevice.ScanConfigViewKt;
import com.evdatro.aero.home.HomePageViewModel;
import com.evdatro.base.database.AeroDatabase;
import com.evdatro.base.mmkv.SettingMMkv;

import kotlin.jvm.functions.Function0;

public final class StaticCallThunk implements Function0 {
    // Selects which static call invoke() makes.
    public final int kind;

    public StaticCallThunk(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HomePageViewModel.createTabInfos();
            case 1:
                // Each invoke re-enters getInstance; whether it hands back a shared database is
                // decided there, not here.
                return AeroDatabase.getInstance();
            case 2:
                // Cases 2 to 6 call five separate Room tracker helpers; the case numbers do not
                // follow the helper names' order.
                return TriggerBasedInvalidationTracker.e();
            case 3:
                return TriggerBasedInvalidationTracker.b();
            case 4:
                return TriggerBasedInvalidationTracker.a();
            case 5:
                return TriggerBasedInvalidationTracker.f();
            case 6:
                return TriggerBasedInvalidationTracker.d();
            case 7:
                return BaseEntityBundle.c();
            case 8:
                return SettingMMkv.createMmkv();
            case 9:
                return SettingMMkv.createListenersMap();
            case 10:
                // Cases 10 to 25 return labels, page or event codes and icon resources exactly as
                // the getter yields them.
                return AddDeviceActivity.getConnectWifiPageCode();
            case 11:
                return AddDeviceActivity.getSelectYourDeviceTitle();
            case 12:
                return AddDeviceActivity.getAddByMacPageCode();
            case 13:
                return AddDeviceByMacViewKt.getUseDeviceMacLabel();
            case 14:
                return AddDeviceByMacViewKt.getDefaultMode();
            case 15:
                return AddDeviceByMacViewKt.getConfirmLabel();
            case 16:
                return AddDeviceViewModel.createInitialState();
            case 17:
                return AddDeviceViewModel.createInitialDevices();
            case 18:
                return AddDeviceViewModel.createInitialEvent();
            case 19:
                return ConnectWifiGuideViewKt.getNextStepLabel();
            case 20:
                return ConnectWifiGuideViewKt.getConnectToWifiTitle();
            case 21:
                return ConnectWifiGuideViewKt.getWifiIconRes();
            case 22:
                return ConnectWifiGuideViewKt.getSwitchIconRes();
            case 23:
                return ConnectWifiGuideViewKt.getScanEventCode();
            case 24:
                return ConnectWifiGuideViewKt.getSecondStepNextLabel();
            case 25:
                return ConnectWifiGuideViewKt.getDeviceSelectEventCode();
            // Cases 26 to 29 build fresh state holders on every invoke; keeping one across
            // recompositions depends on the caller wrapping this call.
            case 26:
                return ConnectWifiGuideViewKt.rememberInputState();
            case 27:
                return ConnectWifiGuideViewKt.rememberVisibleState();
            case 28:
                return ScanConfigViewKt.rememberScanState();
            // Covers kind 29 and any unexpected kind value.
            default:
                return ScanConfigViewKt.rememberSelectedState();
        }
    }
}
