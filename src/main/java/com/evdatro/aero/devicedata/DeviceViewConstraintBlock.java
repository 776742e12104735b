/*
 * Captures a ConstrainedLayoutReference into a Function1 that receives a ConstrainScope and
 * applies one of three DeviceViewKt constraint blocks to it. Variant 0 constrains the empty
 * add-device view, variant 1 the device list, and any other value the device header. The argument
 * cast throws ClassCastException if invoke gets anything but a ConstrainScope.
 */
package com.evdatro.aero.devicedata;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;

import kotlin.jvm.functions.Function1;

public final class DeviceViewConstraintBlock implements Function1 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final ConstrainedLayoutReference reference;

    public DeviceViewConstraintBlock(ConstrainedLayoutReference constrainedLayoutReference, int variant) {
        this.variant = variant;
        this.reference = constrainedLayoutReference;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0:
                return DeviceViewKt.constrainEmptyAddNewDeviceView(reference, (ConstrainScope) value);
            case 1:
                return DeviceViewKt.constrainDeviceListView(reference, (ConstrainScope) value);
            default:
                return DeviceViewKt.constrainDeviceHeaderView(reference, (ConstrainScope) value);
        }
    }
}
