/*
 * Captures the inputs of three different layout bodies so any of them can be replayed as a
 * Function2. Variant 0 is an alert list in AlertDataViewKt; variant 1 and every other value are
 * the empty-device view and the device header in DeviceViewKt. The four Object fields are reused
 * with different types per branch. Each branch casts them back before forwarding them with the
 * captured flags, the Composer and the call-time int. The second constructor fixes variant 0 and
 * takes the two lists, the map and the state directly.
 */
package com.evdatro.aero.alert;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.evdatro.aero.devicedata.DeviceViewKt;
import com.evdatro.business.device.DeviceDataDetailInfo;
import com.evdatro.business.event.ClickEvent;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class AlertDataViewComposable implements Function2 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    /**
     * Variant 0 holds the first list, second list, map and MutableState. Variant 1 holds a scope,
     * two references and a Context. Other variants hold a scope, a reference, a ClickEvent and a
     * DeviceDataDetailInfo.
     */
    public final Object listOrScope;
    public final Object listOrReference;
    public final Object mapOrTarget;
    public final Object stateOrValue;
    public final int changedFlags;

    public AlertDataViewComposable(ConstraintLayoutScope scope, ConstrainedLayoutReference reference, Object mapOrTarget, Object stateOrValue, int changed, int variant) {
        this.variant = variant;
        this.listOrScope = scope;
        this.listOrReference = reference;
        this.mapOrTarget = mapOrTarget;
        this.stateOrValue = stateOrValue;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    List list = (List) this.listOrScope;
                    Map map = (Map) this.mapOrTarget;
                    MutableState mutableState = (MutableState) this.stateOrValue;
                    // The second list is held in listOrReference but is passed to the body as the
                    // fourth argument, after the state, matching the order of the second
                    // constructor's parameters.
                    List list2 = (List) this.listOrReference;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return AlertDataViewKt.recomposeAlertList(list, map, mutableState, list2, changedFlags, composer, intValue);
                }
            case 1:
                {
                    ConstraintLayoutScope scope = (ConstraintLayoutScope) this.listOrScope;
                    ConstrainedLayoutReference reference = (ConstrainedLayoutReference) this.listOrReference;
                    // Here mapOrTarget holds a second layout reference rather than a map.
                    ConstrainedLayoutReference reference2 = (ConstrainedLayoutReference) this.mapOrTarget;
                    Context context = (Context) this.stateOrValue;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return DeviceViewKt.recomposeEmptyDeviceView(scope, reference, reference2, context, changedFlags, composer, intValue);
                }
            default:
                {
                    ConstraintLayoutScope scope = (ConstraintLayoutScope) this.listOrScope;
                    ConstrainedLayoutReference reference = (ConstrainedLayoutReference) this.listOrReference;
                    ClickEvent clickEvent = (ClickEvent) this.mapOrTarget;
                    DeviceDataDetailInfo detailInfo = (DeviceDataDetailInfo) this.stateOrValue;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return DeviceViewKt.recomposeDeviceHeader(scope, reference, clickEvent, detailInfo, changedFlags, composer, intValue);
                }
        }
    }

    /**
     * Fixes variant 0, so invoke always takes the alert-list branch for objects built here.
     */
    public AlertDataViewComposable(List list, Map map, MutableState mutableState, List list2, int changed) {
        this.variant = 0;
        this.listOrScope = list;
        this.mapOrTarget = map;
        this.stateOrValue = mutableState;
        this.listOrReference = list2;
        this.changedFlags = changed;
    }
}
