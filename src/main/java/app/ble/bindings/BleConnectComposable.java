/*
 * Adapts two BleConnectActivity rendering helpers to a two-argument function that takes a Composer
 * and an Integer. The kind given at construction picks the helper, and the captured activity is
 * passed as its first argument.
 */
package app.ble.bindings;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity;

import kotlin.jvm.functions.Function2;

public final class BleConnectComposable implements Function2 {
    public final BleConnectActivity activity;
    public final int kind;

    public BleConnectComposable(BleConnectActivity bleConnectActivity, int i) {
        this.kind = i;
        this.activity = bleConnectActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException on a null second argument and ClassCastException on
        // a non-Integer. The int is passed on unchanged.
        int intValue = ((Integer) obj2).intValue();
        BleConnectActivity bleConnectActivity = this.activity;
        // Kind 0 renders renderShowContent. Any other kind goes to renderOperateDevice.
        switch (i) {
            case 0:
                return BleConnectActivity.renderShowContent(bleConnectActivity, composer, intValue);
            default:
                return BleConnectActivity.renderOperateDevice(bleConnectActivity, composer, intValue);
        }
    }
}
