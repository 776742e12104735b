/*
 * Binds a StaticIpConfigViewModel to four result handlers as one-argument callbacks. The handlers
 * form two pairs, confirm and clear, each with a byte array success path and a Throwable failure
 * path.
 */
package app.function.dispatch;

import com.evdatro.aero.addconfigdevice.config.staticip.StaticIpConfigViewModel;

import kotlin.jvm.functions.Function1;

public final class StaticIpViewModelCallback implements Function1 {
    public final int kind;
    public final StaticIpConfigViewModel viewModel;

    public StaticIpViewModelCallback(StaticIpConfigViewModel staticIpConfigViewModel, int i) {
        this.kind = i;
        this.viewModel = staticIpConfigViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Even kinds, 0 and 2, expect a byte array, and odd kinds expect a Throwable. Kind 3 and
        // any unlisted value reach onClearError.
        switch (this.kind) {
            case 0:
                return StaticIpConfigViewModel.onConfirmData(this.viewModel, (byte[]) obj);
            case 1:
                return StaticIpConfigViewModel.onConfirmError(this.viewModel, (Throwable) obj);
            case 2:
                return StaticIpConfigViewModel.onClearData(this.viewModel, (byte[]) obj);
            default:
                return StaticIpConfigViewModel.onClearError(this.viewModel, (Throwable) obj);
        }
    }
}
