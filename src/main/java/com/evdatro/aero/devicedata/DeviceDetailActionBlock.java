/*
 * Binds a click event, a device detail and a follow-up callback into a Function0 for the edit and
 * delete actions of a device detail. invoke passes all three, unchanged, to
 * DeviceViewKt.dispatchEditClick for variant 0 or to dispatchDeleteClick otherwise.
 */
package com.evdatro.aero.devicedata;

import com.evdatro.business.device.DeviceDataDetailInfo;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function0;

public final class DeviceDetailActionBlock implements Function0 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final ClickEvent clickEvent;
    public final DeviceDataDetailInfo detailInfo;
    public final Function0 callback;

    public DeviceDetailActionBlock(ClickEvent clickEvent, DeviceDataDetailInfo deviceDataDetailInfo, Function0 function0, int variant) {
        this.variant = variant;
        this.clickEvent = clickEvent;
        this.detailInfo = deviceDataDetailInfo;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        // Only 0 means edit. Every other variant, not just 1, dispatches a delete, so a wrong
        // variant here triggers the delete path.
        switch (variant) {
            case 0:
                {
                    DeviceDataDetailInfo detailInfo = this.detailInfo;
                    Function0 callback = this.callback;
                    return DeviceViewKt.dispatchEditClick(clickEvent, detailInfo, callback);
                }
            default:
                {
                    DeviceDataDetailInfo detailInfo = this.detailInfo;
                    Function0 callback = this.callback;
                    return DeviceViewKt.dispatchDeleteClick(clickEvent, detailInfo, callback);
                }
        }
    }
}
