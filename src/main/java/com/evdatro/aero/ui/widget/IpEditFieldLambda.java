/*
 * Function1 for the first three octet handlers of an IP field. It holds a FocusRequester, two
 * callbacks and five MutableState objects, and on invoke passes them all, with the new String, to
 * IpEditeViewKt. Modes 0 and 1 call onFirstOctetChanged and onSecondOctetChanged, and any other
 * value calls onThirdOctetChanged. Every branch receives the same eight captured values in the
 * same order, so the three handlers differ only in their own code. The fourth octet is handled by
 * IpEditValidationLambda.
 */
package com.evdatro.aero.ui.widget;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function1;

public final class IpEditFieldLambda implements Function1 {
    public final int mode;
    /**
     * Despite its name this is a FocusRequester, not a state, and it is the first argument to
     * every handler.
     */
    public final FocusRequester $secondOctetFocusState$delegate;
    public final MutableState firstOctetState$delegate;
    public final Function1 $onEvent;
    public final Function1 $onPort443CheckChanged;
    public final MutableState $portFocusState$delegate;
    public final MutableState $thirdOctetFocusState$delegate;
    public final MutableState $fourthOctetState$delegate;
    public final MutableState $portState$delegate;

    /**
     * Parameter order matches field order and the handlers' parameter order. Because the five
     * MutableState parameters share a type, swapping two of them at a call site compiles but
     * routes the wrong state.
     */
    public IpEditFieldLambda(FocusRequester focusRequester, MutableState mutableState, Function1 function1, Function1 function12, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, int i) {
        this.mode = i;
        this.$secondOctetFocusState$delegate = focusRequester;
        this.firstOctetState$delegate = mutableState;
        this.$onEvent = function1;
        this.$onPort443CheckChanged = function12;
        this.$portFocusState$delegate = mutableState2;
        this.$thirdOctetFocusState$delegate = mutableState3;
        this.$fourthOctetState$delegate = mutableState4;
        this.$portState$delegate = mutableState5;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be a String; anything else throws ClassCastException.
                MutableState mutableState = this.$portState$delegate;
                return IpEditeViewKt.onFirstOctetChanged(this.$secondOctetFocusState$delegate, this.firstOctetState$delegate, this.$onEvent, this.$onPort443CheckChanged, this.$portFocusState$delegate, this.$thirdOctetFocusState$delegate, this.$fourthOctetState$delegate, mutableState, (String) obj);
            case 1:
                MutableState mutableState2 = this.$portState$delegate;
                return IpEditeViewKt.onSecondOctetChanged(this.$secondOctetFocusState$delegate, this.firstOctetState$delegate, this.$onEvent, this.$onPort443CheckChanged, this.$portFocusState$delegate, this.$thirdOctetFocusState$delegate, this.$fourthOctetState$delegate, mutableState2, (String) obj);
            default:
                MutableState mutableState3 = this.$portState$delegate;
                return IpEditeViewKt.onThirdOctetChanged(this.$secondOctetFocusState$delegate, this.firstOctetState$delegate, this.$onEvent, this.$onPort443CheckChanged, this.$portFocusState$delegate, this.$thirdOctetFocusState$delegate, this.$fourthOctetState$delegate, mutableState3, (String) obj);
        }
    }
}
