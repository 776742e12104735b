/*
 * Function0 adapter that holds a DeviceListActivity and, when invoked, returns the result of one
 * of three static DeviceListActivity handlers chosen by the mode set at construction. Modes 0 and
 * 1 pick the first two handlers, and every other value picks the third.
 */
package com.evdatro.aero.devicelist;

import kotlin.jvm.functions.Function0;

public final class DeviceListActivityProvider implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int mode;
    public final DeviceListActivity activity;

    public DeviceListActivityProvider(DeviceListActivity deviceListActivity, int i) {
        this.mode = i;
        this.activity = deviceListActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return DeviceListActivity.onPrimaryAction(this.activity);
            case 1:
                return DeviceListActivity.onSecondaryAction(this.activity);
            default:
                return DeviceListActivity.onTertiaryAction(this.activity);
        }
    }
}
