/*
 * Freezes a click event, list position and device detail into a Function0, so a list item's tap
 * and long press can each be passed on as a plain callback. Variant 0 calls
 * DeviceViewKt.dispatchDeviceItemClick and any other value calls dispatchDeviceItemLongClick, both
 * with the same three values.
 */
package com.evdatro.aero.devicedata;

import com.evdatro.business.device.DeviceDataDetailInfo;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function0;

public final class DeviceDetailClickAction implements Function0 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final ClickEvent clickEvent;
    /**
     * Captured at construction, so the callback reports the position the item had when it was
     * built, even if the list shifts before it runs.
     */
    public final int position;
    public final DeviceDataDetailInfo detailInfo;

    public DeviceDetailClickAction(ClickEvent clickEvent, int position, DeviceDataDetailInfo deviceDataDetailInfo, int variant) {
        this.variant = variant;
        this.clickEvent = clickEvent;
        this.position = position;
        this.detailInfo = deviceDataDetailInfo;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    int position = this.position;
                    DeviceDataDetailInfo detailInfo = this.detailInfo;
                    return DeviceViewKt.dispatchDeviceItemClick(clickEvent, position, detailInfo);
                }
            default:
                {
                    int position = this.position;
                    DeviceDataDetailInfo detailInfo = this.detailInfo;
                    return DeviceViewKt.dispatchDeviceItemLongClick(clickEvent, position, detailInfo);
                }
        }
    }
}
