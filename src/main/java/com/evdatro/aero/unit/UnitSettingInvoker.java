/*
 * Wraps a UnitSettingActivity in a no-argument Kotlin function whose invoke dispatches on the
 * stored action id: id 0 runs bindSecondCallback, every other id runs bindFirstCallback, and the
 * result of that static call is returned.
 */
package com.evdatro.aero.unit;

import kotlin.jvm.functions.Function0;

public final class UnitSettingInvoker implements Function0 {
    public final int actionId;
    public final UnitSettingActivity activity;

    public UnitSettingInvoker(UnitSettingActivity unitSettingActivity, int i) {
        this.actionId = i;
        this.activity = unitSettingActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return UnitSettingActivity.bindSecondCallback(this.activity);
            default:
                return UnitSettingActivity.bindFirstCallback(this.activity);
        }
    }
}
