/*
 * Wraps a MutableIntState in a Function0 for four reset actions split across two screens. Variants
 * 0 and 1 call DeviceViewKt.resetDialogState and clearDialogState, variant 2 calls
 * SearchViewKt.resetSearchIndex, and any other value calls clearSearchIndex, each passing the same
 * captured state.
 */
package com.evdatro.aero.devicedata;

import androidx.compose.runtime.MutableIntState;

import com.evdatro.aero.search.SearchViewKt;

import kotlin.jvm.functions.Function0;

public final class IntStateAction implements Function0 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final MutableIntState intState;

    public IntStateAction(MutableIntState mutableIntState, int variant) {
        this.variant = variant;
        this.intState = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return DeviceViewKt.resetDialogState(intState);
            case 1:
                return DeviceViewKt.clearDialogState(intState);
            case 2:
                return SearchViewKt.resetSearchIndex(intState);
            default:
                return SearchViewKt.clearSearchIndex(intState);
        }
    }
}
