/*
 * Sends one argument to alert write logging, delete logging, home page selection or the activity's
 * config event handler. The first five branches expect the target to be an AlertConfigViewModel,
 * while the default expects an AlertConfigActivity. The id and the target must therefore be chosen
 * together at construction.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class AlertTargetCallback implements Function1 {
    public final int classId;
    public final Object target;

    public AlertTargetCallback(Object target, int id) {
        this.classId = id;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.classId) {
            case 0:
                return AlertConfigViewModel$createAlert$1.logAlertWrite((AlertConfigViewModel) this.target, (byte[]) argument);
            case 1:
                return AlertConfigViewModel$createAlert$1.logAlertError((AlertConfigViewModel) this.target, (Throwable) argument);
            case 2:
                return AlertConfigViewModel.logDeleteWrite((AlertConfigViewModel) this.target, (byte[]) argument);
            case 3:
                return AlertConfigViewModel.logDeleteError((AlertConfigViewModel) this.target, (Throwable) argument);
            case 4:
                return HomePageKt.onHomePageSelection((AlertConfigViewModel) this.target, (Pair) argument);
            default:
                return AlertConfigActivity.handleAlertConfigEvent((AlertConfigActivity) this.target, (Pair) argument);
        }
    }
}
