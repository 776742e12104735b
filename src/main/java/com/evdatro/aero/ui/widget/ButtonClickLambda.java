/*
 * Function0 that forwards a title int, a ClickEvent and an onClick Function0 to ButtonWidgetKt,
 * calling emitCommonClick or emitConfirmClick depending on which constructor built it.
 */
package com.evdatro.aero.ui.widget;

import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function0;

public final class ButtonClickLambda implements Function0 {
    // Chosen by the constructor overload that was used.
    public final int mode;
    public final int $title;
    public final ClickEvent $event;
    public final Function0 $onClick;

    /**
     * This constructor takes onClick before the event and sets mode 0, which selects
     * emitCommonClick. The other constructor takes the event first and sets mode 1. Because the
     * parameter types sit in different positions, the argument order at the call site alone picks
     * the branch.
     */
    public ButtonClickLambda(int i, Function0 function0, ClickEvent clickEvent) {
        this.mode = 0;
        this.$title = i;
        this.$onClick = function0;
        this.$event = clickEvent;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Function0 function0 = this.$onClick;
                return ButtonWidgetKt.emitCommonClick(this.$title, this.$event, function0);
            default:
                return ButtonWidgetKt.emitConfirmClick(this.$title, this.$event, this.$onClick);
        }
    }

    public ButtonClickLambda(int i, ClickEvent clickEvent, Function0 function0) {
        this.mode = 1;
        this.$title = i;
        this.$event = clickEvent;
        this.$onClick = function0;
    }
}
