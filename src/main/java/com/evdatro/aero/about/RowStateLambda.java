/*
 * Supplies content for a Row scope from one MutableState, passing the state, the RowScope, the
 * Composer and an int from the third argument to one of two static composables.
 */
package com.evdatro.aero.about;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;

import kotlin.jvm.functions.Function3;

// Row content driven by a state holder, picked by kind
public final class RowStateLambda implements Function3 {
    public final int kind;
    public final MutableState state;

    public RowStateLambda(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kind 0 goes to writeLogButtonText; any other value goes to calibrationRowContent.
        switch (this.kind) {
            case 0:
                return ContactUsActivityKt.writeLogButtonText(this.state, (RowScope) p1, (Composer) p2, ((Number) p3).intValue());
            default:
                return CalibrationViewKt.calibrationRowContent(this.state, (RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        }
    }
}
