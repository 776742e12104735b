/*
 * Fills option lists by passing a captured list and a TypedArray resource argument to one of three
 * ConfigDeviceViewModel functions. The id given at construction selects which function runs.
 */
package com.evdatro.aero.addconfigdevice.config;

import android.content.res.TypedArray;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ConfigListCallback implements Function1 {
    public final int classId;
    /**
     * The same list instance captured at construction is passed on every invocation.
     */
    public final ArrayList options;

    public ConfigListCallback(ArrayList arrayList, int id) {
        this.classId = id;
        this.options = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.classId) {
            case 0:
                return ConfigDeviceViewModel.fillUploadFrequencyOptions(this.options, (TypedArray) argument);
            case 1:
                return ConfigDeviceViewModel.fillMonitoringFrequencyCmOptions(this.options, (TypedArray) argument);
            default:
                return ConfigDeviceViewModel.fillMonitoringFrequencyOptions(this.options, (TypedArray) argument);
        }
    }
}
