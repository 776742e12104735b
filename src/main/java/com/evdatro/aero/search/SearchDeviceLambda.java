/*
 * Function1 callback that receives a Pair and hands it, with the stored view model, error-view int
 * state and text state, to SearchViewKt. Mode 0 goes to onEditNameResult and any other mode to
 * onDeleteDeviceResult. Both paths return Unit.INSTANCE, so the helpers' own results never reach
 * the caller.
 */
package com.evdatro.aero.search;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchDeviceLambda implements Function1 {
    public final int mode;
    public final SearchDeviceViewModel $viewModel;
    public final MutableIntState $errorViewState$delegate;
    public final MutableState $textState$delegate;

    /**
     * The state objects themselves are kept, not their values at construction, so each call passes
     * the same holders to the helper.
     */
    public SearchDeviceLambda(SearchDeviceViewModel searchDeviceViewModel, MutableIntState mutableIntState, MutableState mutableState, int i) {
        this.mode = i;
        this.$viewModel = searchDeviceViewModel;
        this.$errorViewState$delegate = mutableIntState;
        this.$textState$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                MutableState mutableState = this.$textState$delegate;
                SearchViewKt.onEditNameResult(this.$viewModel, this.$errorViewState$delegate, mutableState, (Pair) obj);
                return Unit.INSTANCE;
            default:
                MutableState mutableState2 = this.$textState$delegate;
                SearchViewKt.onDeleteDeviceResult(this.$viewModel, this.$errorViewState$delegate, mutableState2, (Pair) obj);
                return Unit.INSTANCE;
        }
    }
}
