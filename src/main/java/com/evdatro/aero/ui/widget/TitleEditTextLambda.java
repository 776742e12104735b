/*
 * Function1 that forwards the new String, with the stored ClickEvent, index and MutableState, to
 * one of three TitleEditeViewKt text-change handlers. Mode 0 calls onPasswordTextChanged, mode 1
 * calls onPasswordErrorTextChanged, and any other value calls onCommonEditeNoTitleTextChanged.
 */
package com.evdatro.aero.ui.widget;

import androidx.compose.runtime.MutableState;

import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function1;

public final class TitleEditTextLambda implements Function1 {
    public final int mode;
    public final ClickEvent $event;
    public final int $index;
    public final MutableState $passwordContent$delegate;

    /**
     * The mode is the last parameter; the event, index and state are shared by every branch, so
     * one instance always reports the same index.
     */
    public TitleEditTextLambda(ClickEvent clickEvent, int i, MutableState mutableState, int i2) {
        this.mode = i2;
        this.$event = clickEvent;
        this.$index = i;
        this.$passwordContent$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                MutableState mutableState = this.$passwordContent$delegate;
                // A non-String argument throws ClassCastException before the handler runs.
                return TitleEditeViewKt.onPasswordTextChanged(this.$event, this.$index, mutableState, (String) obj);
            case 1:
                MutableState mutableState2 = this.$passwordContent$delegate;
                return TitleEditeViewKt.onPasswordErrorTextChanged(this.$event, this.$index, mutableState2, (String) obj);
            default:
                MutableState mutableState3 = this.$passwordContent$delegate;
                return TitleEditeViewKt.onCommonEditeNoTitleTextChanged(this.$event, this.$index, mutableState3, (String) obj);
        }
    }
}
