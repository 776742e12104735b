/*
 * Lets one Function0 class stand for four no-argument actions on a HistoryDataViewModel. Kinds 0,
 * 1 and 2 each call a different HistoryDataActivityKt function with the view model, and any other
 * value calls HistoryDataViewModel.viewModelAction.
 */
package app.compose.dispatch;

import com.evdatro.aero.historydata.HistoryDataActivityKt;
import com.evdatro.aero.historydata.HistoryDataViewModel;

import kotlin.jvm.functions.Function0;

public final class HistoryDataSupplier implements Function0 {
    public final int kind;
    public final HistoryDataViewModel viewModel;

    public HistoryDataSupplier(HistoryDataViewModel vm, int kind) {
        this.kind = kind;
        this.viewModel = vm;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HistoryDataActivityKt.viewModelCallback(this.viewModel);
            case 1:
                return HistoryDataActivityKt.viewModelListener(this.viewModel);
            case 2:
                return HistoryDataActivityKt.viewModelHandler(this.viewModel);
            // Every kind outside 0 to 2, negatives included, lands here.
            default:
                return HistoryDataViewModel.viewModelAction(this.viewModel);
        }
    }
}
