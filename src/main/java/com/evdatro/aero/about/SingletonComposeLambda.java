/*
 * Holds nothing but a selector and forwards each three-argument call to one of six static
 * composable bodies. Most targets take a LazyItemScope, the Composer and an int. Two targets take
 * a Function2 instead of a scope and expect it last, so the class reorders the arguments for them.
 */
package com.evdatro.aero.about;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.adddevice.ComposableSingletons$ScanConfigViewKt;
import com.evdatro.aero.addconfigdevice.config.calibration.ComposableSingletons$CalibrationViewKt;
import com.evdatro.aero.devicedata.ComposableSingletons$DeviceViewKt;
import com.evdatro.aero.devicedata.ComposableSingletons$EditeDialogKt;
import com.evdatro.aero.search.ComposableSingletons$SearchViewKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Forwards to one of several singleton composable bodies, picked by kind
public final class SingletonComposeLambda implements Function3 {
    public final int kind;

    public SingletonComposeLambda(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kind 5, any value above it and any negative value all fall to searchListItem.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$AboutAqiActivityKt.aboutDescriptionItem((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
            case 1:
                return ComposableSingletons$ScanConfigViewKt.scanConfigListItem((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
            case 2:
                // Here the first argument moves to the end and is read as a Function2; kind 4
                // reorders its arguments the same way.
                return ComposableSingletons$CalibrationViewKt.content((Composer) p2, ((Number) p3).intValue(), (Function2) p1);
            case 3:
                return ComposableSingletons$DeviceViewKt.deviceListItem((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
            case 4:
                return ComposableSingletons$EditeDialogKt.textFieldContent((Composer) p2, ((Number) p3).intValue(), (Function2) p1);
            default:
                return ComposableSingletons$SearchViewKt.searchListItem((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
        }
    }
}
