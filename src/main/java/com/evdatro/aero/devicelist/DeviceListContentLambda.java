/*
 * Function2 adapter that passes the stored activity and $changed value, plus the incoming Composer
 * and int, to one of three static DeviceListActivity recompose methods chosen by mode.
 */
package com.evdatro.aero.devicelist;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DeviceListContentLambda implements Function2 {
    public final int mode;
    public final DeviceListActivity this$0;
    public final int $changed;

    public DeviceListContentLambda(DeviceListActivity deviceListActivity, int i, int i2) {
        // The trailing int is the mode and the middle int is $changed, so
        // DeviceListContentLambda(a, 5, 1) stores mode 1 and $changed 5.
        this.mode = i2;
        this.this$0 = deviceListActivity;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return DeviceListActivity.recomposePrimaryContent(this.this$0, this.$changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return DeviceListActivity.recomposeSecondaryContent(this.this$0, this.$changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return DeviceListActivity.recomposeTertiaryContent(this.this$0, this.$changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
