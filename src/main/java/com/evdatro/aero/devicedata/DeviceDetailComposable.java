/*
 * Stores a device detail's position, info, click event and flags so either the detail item or the
 * summary item in DeviceViewKt can be recomposed through Function2. Both branches cast the
 * Composer and Integer arguments the same way and differ only in the target. Variant 0 calls
 * updateDeviceDetailItem and every other value calls updateDeviceSummaryItem.
 */
package com.evdatro.aero.devicedata;

import androidx.compose.runtime.Composer;

import com.evdatro.business.device.DeviceDataDetailInfo;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function2;

public final class DeviceDetailComposable implements Function2 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final int position;
    public final DeviceDataDetailInfo detailInfo;
    public final ClickEvent clickEvent;
    public final int changedFlags;

    public DeviceDetailComposable(int position, DeviceDataDetailInfo deviceDataDetailInfo, ClickEvent clickEvent, int changed, int variant) {
        this.variant = variant;
        this.position = position;
        this.detailInfo = deviceDataDetailInfo;
        this.clickEvent = clickEvent;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerObject;
                    // A null or non-Integer changedObject fails here, with NullPointerException on
                    // unboxing or ClassCastException on the cast.
                    int intValue = (Integer) changedObject;
                    return DeviceViewKt.updateDeviceDetailItem(position, detailInfo, clickEvent, changedFlags, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return DeviceViewKt.updateDeviceSummaryItem(position, detailInfo, clickEvent, changedFlags, composer, intValue);
                }
        }
    }
}
