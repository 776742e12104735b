/*
 * Captures the inputs of two pollutant views in MainContentViewKt so either can be recomposed
 * through Function2. Variant 0 renders tabs from a State, and every other value renders the detail
 * for one PollutantShowDetail. Apart from that one object, both branches forward the same captured
 * flag, select callback and two extra ints, then the Composer and the call-time int.
 */
package com.evdatro.aero.devicedata;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.evdatro.business.pollutant.PollutantShowDetail;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MainContentStateComposable implements Function2 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    /**
     * Holds a State for variant 0 and a PollutantShowDetail otherwise; the cast in invoke fails
     * with ClassCastException if the two are mixed up.
     */
    public final Object stateOrPollutant;
    public final int changedFlags;
    public final Function1 onSelect;
    /**
     * Both extra ints are forwarded unchanged, after the select callback.
     */
    public final int flags1;
    public final int flags2;

    public MainContentStateComposable(Object stateOrPollutant, int changed, Function1 function1, int flags1, int flags2, int variant) {
        this.variant = variant;
        this.stateOrPollutant = stateOrPollutant;
        this.changedFlags = changed;
        this.onSelect = function1;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    State state = (State) this.stateOrPollutant;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return MainContentViewKt.recomposePollutantTabs(state, changedFlags, onSelect, flags1, flags2, composer, intValue);
                }
            default:
                {
                    PollutantShowDetail pollutant = (PollutantShowDetail) this.stateOrPollutant;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return MainContentViewKt.recomposePollutantDetail(pollutant, changedFlags, onSelect, flags1, flags2, composer, intValue);
                }
        }
    }
}
