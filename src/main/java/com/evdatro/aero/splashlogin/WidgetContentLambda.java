/*
 * Function3 whose two stored objects get their types only from mode. Mode 0 casts them to two
 * Strings for ResetPasswordWidgetKt.passwordFieldDecoration, and mode 1 casts them to a
 * UnitCategory and a Function1 for UnitSettingActivityKt.invokeUnitCategoryCard. Any other mode
 * passes them to BufferedChannel.c. The three invoke arguments are cast per mode as well.
 */
package com.evdatro.aero.splashlogin;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import com.evdatro.aero.unit.UnitCategory;
import com.evdatro.aero.unit.UnitSettingActivityKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;

public final class WidgetContentLambda implements Function3 {
    public final int mode;
    /**
     * The field names fit only mode 0; in mode 1 this holds the UnitCategory, and in the default
     * branch it holds a Function1.
     */
    public final Object $finalDrawable$inlined;
    public final Object $errorId$inlined;

    public WidgetContentLambda(Object obj, Object obj2, int i) {
        this.mode = i;
        this.$finalDrawable$inlined = obj;
        this.$errorId$inlined = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                return ResetPasswordWidgetKt.passwordFieldDecoration((String) this.$finalDrawable$inlined, (String) this.$errorId$inlined, (Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return UnitSettingActivityKt.invokeUnitCategoryCard((UnitCategory) this.$finalDrawable$inlined, (Function1) this.$errorId$inlined, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                // Only the second invoke argument is passed uncast here; the first must be a
                // Throwable and the third a CoroutineContext.
                return BufferedChannel.c((Function1) this.$finalDrawable$inlined, this.$errorId$inlined, (Throwable) obj, obj2, (CoroutineContext) obj3);
        }
    }
}
