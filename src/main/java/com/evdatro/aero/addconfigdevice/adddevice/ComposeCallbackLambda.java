/*
 * Holds up to four captured values and forwards them, plus one call-time argument, to a selected
 * single-argument handler. The handlers are event handlers for the add-by-MAC, Wi-Fi second step,
 * alert creation and calibration screens, a grid builder for main content, and a Bluetooth
 * permission result handler. The fields are Object-typed slots whose meaning changes with the
 * selector, so each constructor places its arguments in the slots its case reads. Typed
 * constructors fix selectors 1, 2 and 3; the general one serves 0, 4 and higher.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import android.content.Context;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.evdatro.aero.addconfigdevice.config.alertconfig.AlertConfigViewModel;
import com.evdatro.aero.addconfigdevice.config.alertconfig.CreateNewAlertKt;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewModel;
import com.evdatro.aero.base.BaseActivity;
import com.evdatro.aero.devicedata.MainContentViewKt;
import com.evdatro.business.permission.PermissionKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ComposeCallbackLambda implements Function1 {
    /**
     * 0 is the add-by-MAC event, 1 the Wi-Fi second step, 2 alert creation, 3 calibration and 4
     * the main content grid; anything else is the Bluetooth permission result.
     */
    public final int selector;
    /**
     * Cases 0 to 3 and the permission case cast this slot to MutableState, while case 4 passes it
     * on as a plain State.
     */
    public final State state;
    public final Object payload;
    public final Object holder;
    public final Object model;

    /**
     * Puts the alert view model in model and the second MutableState in payload, where case 2
     * reads them.
     */
    public ComposeCallbackLambda(MutableState mutableState, AlertConfigViewModel alertConfigViewModel, MutableState mutableState2, MutableIntState mutableIntState) {
        this.selector = 2;
        this.state = mutableState;
        this.model = alertConfigViewModel;
        this.payload = mutableState2;
        this.holder = mutableIntState;
    }

    /**
     * The slot order differs from the alert constructor: the map goes to model and the view model
     * to payload, matching the casts of case 3.
     */
    public ComposeCallbackLambda(SnapshotStateMap snapshotStateMap, CalibrationViewModel calibrationViewModel, MutableIntState mutableIntState, MutableState mutableState) {
        this.selector = 3;
        this.model = snapshotStateMap;
        this.payload = calibrationViewModel;
        this.holder = mutableIntState;
        this.state = mutableState;
    }

    /**
     * Used for selector 0, selector 4 and the permission case. For 4, payload must be a String and
     * holder a Context; for the permission case, model must be a Function1.
     */
    public ComposeCallbackLambda(Object obj, State state, Object obj3, Object obj4, int i) {
        this.selector = i;
        this.model = obj;
        this.state = state;
        this.payload = obj3;
        this.holder = obj4;
    }

    /**
     * The coroutine scope lands in payload and the activity in holder, as case 1 expects.
     */
    public ComposeCallbackLambda(CoroutineScope coroutineScope, AddDeviceViewModel addDeviceViewModel, MutableState mutableState, BaseActivity baseActivity) {
        this.selector = 1;
        this.payload = coroutineScope;
        this.model = addDeviceViewModel;
        this.state = mutableState;
        this.holder = baseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The call-time argument is a Pair for cases 0, 2 and 3, an Integer for case 1, a
        // LazyGridScope for case 4 and a Map for the permission result.
        switch (this.selector) {
            case 0:
                return AddDeviceByMacViewKt.handleEvent((AddDeviceViewModel) this.model, (MutableState) this.state, (MutableState) this.payload, (MutableIntState) this.holder, (Pair) obj);
            case 1:
                return ConnectWifiGuideViewKt.handleSecondStepEvent((CoroutineScope) this.payload, (AddDeviceViewModel) this.model, (MutableState) this.state, (BaseActivity) this.holder, (Integer) obj);
            case 2:
                return CreateNewAlertKt.handleCreateAlertEvent((MutableState) this.state, (AlertConfigViewModel) this.model, (MutableState) this.payload, (MutableIntState) this.holder, (Pair) obj);
            case 3:
                return CalibrationViewKt.handleCalibrationEvent((SnapshotStateMap) this.model, (CalibrationViewModel) this.payload, (MutableIntState) this.holder, (MutableState) this.state, (Pair) obj);
            case 4:
                return MainContentViewKt.renderMainContent((SnapshotStateList) this.model, this.state, (String) this.payload, (Context) this.holder, (LazyGridScope) obj);
            default:
                return PermissionKt.onBluetoothPermissionsResult((Function1) this.model, (MutableState) this.state, (MutableState) this.payload, (MutableState) this.holder, (Map) obj);
        }
    }
}
