/*
 * Adapts five BleConnectActivity content helpers to a two-argument function. Each instance
 * captures an activity, an index and a kind. On invoke it unpacks a Composer and an Integer and
 * forwards them, with the captured index, to the helper that the kind selects.
 */
package app.ble.bindings;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity;

import kotlin.jvm.functions.Function2;

public final class BleConnectIndexedComposable implements Function2 {
    public final BleConnectActivity activity;
    public final int index;
    public final int kind;

    /**
     * The constructor takes the index second and the kind last, so swapping the two int arguments
     * at a call site would still compile but run the wrong helper.
     */
    public BleConnectIndexedComposable(BleConnectActivity bleConnectActivity, int i, int i2) {
        this.kind = i2;
        this.activity = bleConnectActivity;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        BleConnectActivity bleConnectActivity = this.activity;
        // Kinds 0 to 3 each map to one helper. Kind 4 and any larger or negative value reach
        // invokeShowContentRestartD.
        switch (i) {
            case 0:
                return BleConnectActivity.invokeProvideViewModelAndShowContent(bleConnectActivity, this.index, composer, intValue);
            case 1:
                return BleConnectActivity.invokeShowContentRestartB(bleConnectActivity, this.index, composer, intValue);
            case 2:
                return BleConnectActivity.invokeShowContentRestartA(bleConnectActivity, this.index, composer, intValue);
            case 3:
                return BleConnectActivity.invokeShowContentRestartC(bleConnectActivity, this.index, composer, intValue);
            default:
                return BleConnectActivity.invokeShowContentRestartD(bleConnectActivity, this.index, composer, intValue);
        }
    }
}
