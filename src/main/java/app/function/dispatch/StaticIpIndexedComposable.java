package app.function.dispatch;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.aero.addconfigdevice.config.staticip.StaticIpConfigActivity;

import kotlin.jvm.functions.Function2;

/**
 * Serves two unrelated restart callbacks through one Function2 class. The constructor chosen fixes
 * the kind, so kind is always 0 or 1 and is never passed in by callers. Each branch casts the
 * shared target field back to the type its constructor stored.
 */
public final class StaticIpIndexedComposable implements Function2 {
    /**
     * Extra int captured at construction and forwarded to the helper alongside the index.
     */
    public final int flags;
    public final int index;
    public final int kind;
    /**
     * Holds either a StaticIpConfigActivity when kind is 0 or an Animatable when kind is 1. The
     * constructors guarantee the cast in invoke matches.
     */
    public final Object target;

    /**
     * Sets kind 0, so invoke routes to restartIndexedContent on the activity.
     */
    public StaticIpIndexedComposable(StaticIpConfigActivity staticIpConfigActivity, int i, int i2) {
        this.kind = 0;
        this.target = staticIpConfigActivity;
        this.index = i;
        this.flags = i2;
    }

    /**
     * Sets kind 1, so invoke routes to CalibrationViewKt.restartAnimatedItem with this Animatable.
     */
    public StaticIpIndexedComposable(int i, Animatable animatable, int i2) {
        this.kind = 1;
        this.index = i;
        this.target = animatable;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                StaticIpConfigActivity staticIpConfigActivity = (StaticIpConfigActivity) this.target;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return StaticIpConfigActivity.restartIndexedContent(staticIpConfigActivity, this.index, this.flags, composer, intValue);
            default:
                Animatable animatable = (Animatable) this.target;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return CalibrationViewKt.restartAnimatedItem(this.index, animatable, this.flags, composer2, intValue2);
        }
    }
}
