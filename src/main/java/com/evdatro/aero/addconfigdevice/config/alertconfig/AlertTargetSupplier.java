/*
 * Supplies a zero-argument action over a captured target. For ids 0 and 1 the target is a
 * MutableState, passed to the alert dialog dismiss or the create-alert toggle. For any other id it
 * is the AlertConfigActivity whose back action runs.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class AlertTargetSupplier implements Function0 {
    public final int classId;
    public final Object target;

    public AlertTargetSupplier(Object target, int id) {
        this.classId = id;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return AlertConfigActivity.dismissAlertDialog((MutableState) this.target);
            case 1:
                return CreateNewAlertKt.toggleCreateAlertState((MutableState) this.target);
            default:
                return AlertConfigActivity.onBackAction((AlertConfigActivity) this.target);
        }
    }
}
