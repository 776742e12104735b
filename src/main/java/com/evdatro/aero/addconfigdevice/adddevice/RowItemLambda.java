/*
 * Provides the RowScope content of a button. Each call passes the captured Function0 with the row
 * scope, Composer and flags Integer to one of three text-button content functions. Selector 0 uses
 * the Wi-Fi guide's version, 1 the restricted button content, and any other value the general
 * widget content.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.evdatro.aero.ui.widget.ButtonWidgetKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class RowItemLambda implements Function3 {
    public final int selector;
    /**
     * The same callback goes to every call; only the selector decides which content function
     * receives it.
     */
    public final Function0 callback;

    public RowItemLambda(int i, Function0 function0) {
        this.selector = i;
        this.callback = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.selector;
        Function0 function0 = this.callback;
        switch (i) {
            case 0:
                return ConnectWifiGuideViewKt.textButtonContent(function0, (RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 1:
                return ButtonWidgetKt.restrictedTextButtonContent(function0, (RowScope) obj, (Composer) obj2, (Integer) obj3);
            default:
                return ButtonWidgetKt.textButtonContent(function0, (RowScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
