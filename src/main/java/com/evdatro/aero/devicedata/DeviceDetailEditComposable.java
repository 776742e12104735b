/*
 * Holds the inputs for two bodies that share one Function2 class: a device edit row in a
 * constraint layout (variant 0) and an edit dialog built from strings (variant 1). Each
 * constructor fixes its own variant and fills the shared Object fields with the types that branch
 * casts back, so what the fields mean depends on which constructor ran. invoke forwards the
 * callback, click event and flags together with the Composer and the call-time int.
 */
package com.evdatro.aero.devicedata;

import androidx.compose.runtime.Composer;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.evdatro.business.device.DeviceDataDetailInfo;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeviceDetailEditComposable implements Function2 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    /**
     * The first constructor stores a layout scope, two references and a DeviceDataDetailInfo here;
     * the second stores the dialog title, value and two hint strings.
     */
    public final Object scopeOrTitle;
    public final Object referenceOrValue;
    public final Object referenceOrHint;
    public final ClickEvent clickEvent;
    public final Object detailOrHint;
    public final Function0 callback;
    public final int changedFlags;

    /**
     * Fixes variant 0, the edit-row branch.
     */
    public DeviceDetailEditComposable(ConstraintLayoutScope scope, ConstrainedLayoutReference reference, ConstrainedLayoutReference reference2, ClickEvent clickEvent,
            DeviceDataDetailInfo detailInfo, Function0 callback, int changed) {
        this.variant = 0;
        this.scopeOrTitle = scope;
        this.referenceOrValue = reference;
        this.referenceOrHint = reference2;
        this.clickEvent = clickEvent;
        this.detailOrHint = detailInfo;
        this.callback = callback;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    ConstraintLayoutScope scope = (ConstraintLayoutScope) scopeOrTitle;
                    ConstrainedLayoutReference reference = (ConstrainedLayoutReference) this.referenceOrValue;
                    ConstrainedLayoutReference reference2 = (ConstrainedLayoutReference) this.referenceOrHint;
                    DeviceDataDetailInfo detailInfo = (DeviceDataDetailInfo) this.detailOrHint;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return DeviceViewKt.recomposeDeviceEditRow(scope, reference, reference2, clickEvent, detailInfo, callback, changedFlags, composer, intValue);
                }
            default:
                {
                    // These casts succeed for objects from the second constructor, which stored
                    // String values in all four fields; a null string passes through unchanged.
                    String title = (String) scopeOrTitle;
                    String value = (String) this.referenceOrValue;
                    String hint = (String) this.referenceOrHint;
                    String hint2 = (String) this.detailOrHint;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    // Arguments go in the order the second constructor received them: callback,
                    // title, flags, click event, value and the two hints, then the Composer and
                    // the int.
                    return EditeDialogKt.recomposeEditDialog(callback, title, changedFlags, clickEvent, value, hint, hint2, composer, intValue);
                }
        }
    }

    /**
     * Fixes variant 1, which the default branch of invoke handles.
     */
    public DeviceDetailEditComposable(Function0 callback, String title, int changed, ClickEvent clickEvent, String value, String hint, String hint2) {
        this.variant = 1;
        this.callback = callback;
        this.scopeOrTitle = title;
        this.changedFlags = changed;
        this.clickEvent = clickEvent;
        this.referenceOrValue = value;
        this.referenceOrHint = hint;
        this.detailOrHint = hint2;
    }
}
