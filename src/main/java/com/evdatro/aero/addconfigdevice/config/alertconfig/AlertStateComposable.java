/*
 * Serves four alert-screen Compose callbacks from one class. The list content, top bar and bottom
 * bar are each drawn from a State, and the whole activity content is drawn from an
 * AlertConfigActivity. No captured int is forwarded; only the Composer and flag int received at
 * call time are passed on.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

public final class AlertStateComposable implements Function2 {
    public final int classId;
    /**
     * Typed as Object because its real type depends on the id: a State for ids 0 through 2, and
     * the activity for any other id. A wrong pairing throws ClassCastException in invoke.
     */
    public final Object target;

    public AlertStateComposable(Object target, int id) {
        this.classId = id;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int id = this.classId;
        Object target = this.target;
        Composer composer = (Composer) composerObject;
        int intValue = ((Integer) flagsObject).intValue();
        switch (id) {
            case 0:
                return AlertConfigActivity.renderAlertListContent((State) target, composer, intValue);
            case 1:
                return AlertConfigActivity.renderAlertTopBar((State) target, composer, intValue);
            case 2:
                return AlertConfigActivity.renderAlertBottomBar((State) target, composer, intValue);
            default:
                return AlertConfigActivity.renderActivityContent((AlertConfigActivity) target, composer, intValue);
        }
    }
}
