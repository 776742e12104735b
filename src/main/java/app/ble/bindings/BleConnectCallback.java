/*
 * Wraps a BleConnectActivity static helper as a no-argument Kotlin function. The int given to the
 * constructor picks which of two helpers the instance calls each time it is invoked.
 */
package app.ble.bindings;

import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity;

import kotlin.jvm.functions.Function0;

public final class BleConnectCallback implements Function0 {
    public final BleConnectActivity activity;
    public final int kind;

    public BleConnectCallback(BleConnectActivity bleConnectActivity, int i) {
        this.kind = i;
        this.activity = bleConnectActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 calls createViewModel. Every other value, not only 1, falls to the default and
        // calls readNextTo.
        switch (this.kind) {
            case 0:
                return BleConnectActivity.createViewModel(this.activity);
            default:
                return BleConnectActivity.readNextTo(this.activity);
        }
    }
}
