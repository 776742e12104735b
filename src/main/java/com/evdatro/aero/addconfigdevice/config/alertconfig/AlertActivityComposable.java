/*
 * Binds an AlertConfigActivity and a captured int into a Compose callback. Given a Composer and a
 * flag int, it redraws the alert screen, its top bar, its body or its dialog. The id given at
 * construction picks the part, and the activity and int are passed unchanged to the activity's
 * static function.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class AlertActivityComposable implements Function2 {
    /**
     * Ids 0, 1 and 2 map to the screen, top bar and body. Any other value, not just 3, goes to the
     * dialog.
     */
    public final int classId;
    public final AlertConfigActivity activity;
    public final int changed;

    public AlertActivityComposable(AlertConfigActivity alertConfigActivity, int changed, int id) {
        this.classId = id;
        this.activity = alertConfigActivity;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int id = this.classId;
        Composer composer = (Composer) composerObject;
        int intValue = ((Integer) flagsObject).intValue();
        switch (id) {
            case 0:
                return AlertConfigActivity.recomposeAlertScreen(this.activity, this.changed, composer, intValue);
            case 1:
                return AlertConfigActivity.recomposeAlertTopBar(this.activity, this.changed, composer, intValue);
            case 2:
                return AlertConfigActivity.recomposeAlertBody(this.activity, this.changed, composer, intValue);
            default:
                return AlertConfigActivity.recomposeAlertDialog(this.activity, this.changed, composer, intValue);
        }
    }
}
