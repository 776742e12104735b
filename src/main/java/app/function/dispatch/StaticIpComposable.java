/*
 * Adapts two StaticIpConfigActivity restart helpers to a two-argument function that takes a
 * Composer and an Integer. Each instance captures an activity and an index, both forwarded with
 * the unpacked arguments.
 */
package app.function.dispatch;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.config.staticip.StaticIpConfigActivity;

import kotlin.jvm.functions.Function2;

public final class StaticIpComposable implements Function2 {
    public final StaticIpConfigActivity activity;
    public final int index;
    public final int kind;

    /**
     * Like the other indexed wrappers, the index comes before the kind, and both are plain ints.
     */
    public StaticIpComposable(StaticIpConfigActivity staticIpConfigActivity, int i, int i2) {
        this.kind = i2;
        this.activity = staticIpConfigActivity;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Kind 0 calls restartShowContent. Any other value calls restartPageContent.
        switch (i) {
            case 0:
                return StaticIpConfigActivity.restartShowContent(this.activity, this.index, composer, intValue);
            default:
                return StaticIpConfigActivity.restartPageContent(this.activity, this.index, composer, intValue);
        }
    }
}
