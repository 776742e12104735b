/*
 * Turns a Context into a Function1 that takes a kotlin Pair and passes both to a click handler.
 * Variant 0 goes to AlertDataViewKt.onAlertPairClick, variant 1 to onAlertRecordPairClick, and any
 * other value to MainContentViewKt.onContentPairClick. The cast to Pair throws ClassCastException
 * for any other argument type.
 */
package com.evdatro.aero.alert;

import android.content.Context;

import com.evdatro.aero.devicedata.MainContentViewKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class AlertContextPairAction implements Function1 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final Context context;

    public AlertContextPairAction(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0:
                return AlertDataViewKt.onAlertPairClick(context, (Pair) value);
            case 1:
                return AlertDataViewKt.onAlertRecordPairClick(context, (Pair) value);
            default:
                return MainContentViewKt.onContentPairClick(context, (Pair) value);
        }
    }
}
