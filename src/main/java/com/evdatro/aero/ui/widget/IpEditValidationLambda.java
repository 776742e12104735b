/*
 * Function1 with no mode. Every call passes the new String, with two callbacks and five
 * MutableState objects, to IpEditeViewKt.onFourthOctetChanged, the fourth-octet counterpart of the
 * handlers in IpEditFieldLambda.
 */
package com.evdatro.aero.ui.widget;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class IpEditValidationLambda implements Function1 {
    public final MutableState $mask$delegate;
    public final Function1 $onPort443CheckChanged;
    public final Function1 $updateResultStateDelegate;
    public final MutableState $fourthOctetState$delegate;
    public final MutableState $portState$delegate;
    public final MutableState $ipFullText$delegate;
    public final MutableState $thirdOctetState$delegate;

    /**
     * Parameter order differs from field order: the two Function1 values come first and the mask
     * state comes third. So (f, g, mask, fourth, port, full, third) maps f to
     * $onPort443CheckChanged and g to $updateResultStateDelegate.
     */
    public IpEditValidationLambda(Function1 function1, Function1 function12, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.$mask$delegate = mutableState;
        this.$onPort443CheckChanged = function1;
        this.$updateResultStateDelegate = function12;
        this.$fourthOctetState$delegate = mutableState2;
        this.$portState$delegate = mutableState3;
        this.$ipFullText$delegate = mutableState4;
        this.$thirdOctetState$delegate = mutableState5;
    }

    @Override
    public final Object invoke(Object obj) {
        MutableState mutableState = this.$thirdOctetState$delegate;
        // A non-String argument throws ClassCastException before the handler runs.
        return IpEditeViewKt.onFourthOctetChanged(this.$mask$delegate, this.$onPort443CheckChanged, this.$updateResultStateDelegate, this.$fourthOctetState$delegate, this.$portState$delegate, this.$ipFullText$delegate, mutableState, (String) obj);
    }
}
