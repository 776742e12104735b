/*
 * Reruns a composable that takes two strings, passing the stored strings and stored int along with
 * the Composer and the int supplied at call time.
 */
package com.evdatro.aero.about;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.devicedata.MainContentViewKt;

import kotlin.jvm.functions.Function2;

// Recomposes a two-string composable, picked by kind
public final class ComposeStringLambda implements Function2 {
    public final int kind;
    public final String first;
    public final String second;
    public final int changed;

    public ComposeStringLambda(String first, String second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        int intValue = ((Number) p2).intValue();
        // 0 calls updateContactInfoSection and every other kind calls restartTextRow. Each
        // receives first, second, changed, the Composer and the call-time int, in that order.
        switch (kind) {
            case 0:
                return ContactUsActivityKt.updateContactInfoSection(this.first, this.second, this.changed, composer, intValue);
            default:
                return MainContentViewKt.restartTextRow(this.first, this.second, this.changed, composer, intValue);
        }
    }
}
