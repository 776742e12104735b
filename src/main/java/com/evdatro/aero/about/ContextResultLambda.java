/*
 * Turns a stored callback and Context into a one-argument result handler, where the argument is an
 * ActivityResult for kind 0 and a Boolean otherwise.
 */
package com.evdatro.aero.about;

import android.content.Context;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Handles an activity or permission result with a callback and context, picked by kind
public final class ContextResultLambda implements Function1 {
    public final int kind;
    public final Function0 callback;
    public final Context context;

    /**
     * Both branches pass the callback and context on unchanged; only the type of the argument
     * differs.
     */
    public ContextResultLambda(Function0 callback, Context context, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                ActivityResult result = (ActivityResult) p1;
                return ContactUsActivityKt.writeLogResult(this.callback, context, result);
            default:
                Context context2 = this.context;
                // The argument must be a Boolean here: a null throws when unboxed, and an
                // ActivityResult fails the cast.
                boolean booleanValue = ((Boolean) p1).booleanValue();
                return ContactUsActivityKt.handleStoragePermissionResult(this.callback, context2, booleanValue);
        }
    }
}
