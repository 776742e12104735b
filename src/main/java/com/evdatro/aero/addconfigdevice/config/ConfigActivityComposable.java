/*
 * Wraps a ConfigDeviceActivity and a captured int as a two-argument Compose callback. When called,
 * it passes them, together with the Composer and flag int it receives, to one of three activity
 * content functions chosen by the id given at construction.
 */
package com.evdatro.aero.addconfigdevice.config;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ConfigActivityComposable implements Function2 {
    /**
     * Any value other than 0 or 1 falls to recomposeContent, so an unexpected id still reaches a
     * content function instead of failing.
     */
    public final int classId;
    public final ConfigDeviceActivity activity;
    public final int changed;

    public ConfigActivityComposable(ConfigDeviceActivity configDeviceActivity, int changed, int id) {
        this.classId = id;
        this.activity = configDeviceActivity;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int id = this.classId;
        Composer composer = (Composer) composerObject;
        int intValue = ((Integer) flagsObject).intValue();
        switch (id) {
            case 0:
                return ConfigDeviceActivity.showContentRecompose(this.activity, this.changed, composer, intValue);
            case 1:
                return ConfigDeviceActivity.showContentAgain(this.activity, this.changed, composer, intValue);
            default:
                return ConfigDeviceActivity.recomposeContent(this.activity, this.changed, composer, intValue);
        }
    }
}
