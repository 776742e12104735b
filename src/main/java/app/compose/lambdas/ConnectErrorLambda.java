/*
 * Adapts a BaseConnectViewModel into a one-argument callback. Kind 0 casts the argument to a
 * ScanDevice for onDeviceScanned, and any other kind casts it to a Throwable for onStartScanError.
 */
package app.compose.lambdas;

import com.evdatro.aero.base.BaseConnectViewModel;
import com.evdatro.configsdk.ble.ScanDevice;

import kotlin.jvm.functions.Function1;

public final class ConnectErrorLambda implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ BaseConnectViewModel model;

    public ConnectErrorLambda(BaseConnectViewModel baseConnectViewModel, int i) {
        this.kind = i;
        this.model = baseConnectViewModel;
    }

    @Override 
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BaseConnectViewModel.onDeviceScanned(this.model, (ScanDevice) obj);
            default:
                return BaseConnectViewModel.onStartScanError(this.model, (Throwable) obj);
        }
    }
}
