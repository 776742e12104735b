/*
 * Function2 that re-runs one of two composables with captured arguments. A TitleBarDialogLambda
 * built with the ClickEvent constructor calls TitleBarKt.titleBarRecompose, and one built with the
 * five-callback constructor calls CustomDialogKt.recomposeCustomDialog. In both cases the Composer
 * and int from invoke follow the stored $$changed and $$default.
 */
package com.evdatro.aero.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.evdatro.aero.ui.widget.customdialog.CustomDialogKt;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleBarDialogLambda implements Function2 {
    // Chosen by the constructor overload that was used.
    public final int mode;
    // Title bar: the click event and the modifier; dialog: two further callbacks.
    public final Object $event;
    /**
     * In both modes these two Function0 values are the second and third arguments to the target.
     */
    public final Function0 $onLeftClick;
    public final Function0 $onRightClick;
    /**
     * Holds a Modifier in mode 0 but the fifth Function0 in mode 1; likewise, $showVisibleLine is
     * the dialog's leading boolean in mode 1.
     */
    public final Object $modifier;
    public final boolean $showVisibleLine;
    public final int $$changed;
    public final int $$default;

    public TitleBarDialogLambda(ClickEvent clickEvent, Function0 function0, Function0 function02, Modifier modifier, boolean z, int i, int i2) {
        this.mode = 0;
        this.$event = clickEvent;
        this.$onLeftClick = function0;
        this.$onRightClick = function02;
        this.$modifier = modifier;
        this.$showVisibleLine = z;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return TitleBarKt.titleBarRecompose((ClickEvent) this.$event, this.$onLeftClick, this.$onRightClick, (Modifier) this.$modifier, this.$showVisibleLine, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // The dialog takes the boolean first and receives the two untyped fields as its
                // fourth and fifth arguments, cast back to Function0.
                return CustomDialogKt.recomposeCustomDialog(this.$showVisibleLine, this.$onLeftClick, this.$onRightClick, (Function0) this.$event, (Function0) this.$modifier, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    public TitleBarDialogLambda(boolean z, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i, int i2) {
        this.mode = 1;
        this.$showVisibleLine = z;
        this.$onLeftClick = function0;
        this.$onRightClick = function02;
        this.$event = function03;
        this.$modifier = function04;
        this.$$changed = i;
        this.$$default = i2;
    }
}
