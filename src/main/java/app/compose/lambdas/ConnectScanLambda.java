/*
 * Captures a view model and the ScanDevice being connected, so a one-argument result callback
 * reports back with that device attached. Kind 0 casts the argument to a List for
 * onConnectSuccess, and any other kind casts it to a Throwable for onConnectError.
 */
package app.compose.lambdas;

import com.evdatro.aero.base.BaseConnectViewModel;
import com.evdatro.configsdk.ble.ScanDevice;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ConnectScanLambda implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ BaseConnectViewModel model;
    public final /* synthetic */ ScanDevice device;

    public ConnectScanLambda(BaseConnectViewModel baseConnectViewModel, ScanDevice scanDevice, int i) {
        this.kind = i;
        this.model = baseConnectViewModel;
        this.device = scanDevice;
    }

    @Override 
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BaseConnectViewModel.onConnectSuccess(this.model, this.device, (List) obj);
            default:
                return BaseConnectViewModel.onConnectError(this.model, this.device, (Throwable) obj);
        }
    }
}
