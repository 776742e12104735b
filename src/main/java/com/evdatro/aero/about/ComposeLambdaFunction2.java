/*
 * Builds a function of a Composer and an int that reruns one of five screen-level composables with
 * a stored callback and a stored int. It has the (Composer, int) shape used for recomposition
 * callbacks, and kind picks which screen it reruns.
 */
package com.evdatro.aero.about;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.adddevice.ScanConfigViewKt;
import com.evdatro.aero.devicedata.MainContentViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposes one of several screens taking a callback, picked by kind
public final class ComposeLambdaFunction2 implements Function2 {
    public final int kind;
    public final Function0 action;
    public final int changed;

    /**
     * The parameters come in the order changed, kind, action, unlike the field order; passing the
     * two ints the wrong way round would select the wrong screen.
     */
    public ComposeLambdaFunction2(int changed, int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        // The second argument must be a Number. Its int value is passed after the Composer, while
        // the stored changed value comes before the Composer.
        int intValue = ((Number) p2).intValue();
        switch (kind) {
            case 0:
                return AboutAqiActivityKt.restartAboutAqiScreen(this.action, this.changed, composer, intValue);
            case 1:
                return ContactUsActivityKt.updateContactUsScreen(this.action, this.changed, composer, intValue);
            case 2:
                return PrivacyActivityKt.invokePrivacyScreen(this.action, this.changed, composer, intValue);
            case 3:
                return ScanConfigViewKt.restartScanConfigContent(this.action, this.changed, composer, intValue);
            default:
                return MainContentViewKt.restartActionContent(this.action, this.changed, composer, intValue);
        }
    }
}
