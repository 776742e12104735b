/*
 * Wraps two ConnectBleViewModel static helpers as no-argument functions, both bound to the view
 * model captured at construction.
 */
package app.ble.bindings;

import com.evdatro.aero.addconfigdevice.connect.ConnectBleViewModel;

import kotlin.jvm.functions.Function0;

public final class ConnectBleCallback implements Function0 {
    public final int kind;
    public final ConnectBleViewModel viewModel;

    public ConnectBleCallback(ConnectBleViewModel connectBleViewModel, int i) {
        this.kind = i;
        this.viewModel = connectBleViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 calls createConnectFlow. Any other value calls getConnectFlowState.
        switch (this.kind) {
            case 0:
                return ConnectBleViewModel.createConnectFlow(this.viewModel);
            default:
                return ConnectBleViewModel.getConnectFlowState(this.viewModel);
        }
    }
}
