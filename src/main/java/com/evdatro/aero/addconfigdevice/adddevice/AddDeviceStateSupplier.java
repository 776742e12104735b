/*
 * Supplies a zero-argument callback that passes one captured MutableState to one of ten static
 * handlers on the scan, config, calibration, alert, device and device-list screens. The integer
 * given at construction fixes which handler runs, so one class serves many call sites. Nothing
 * checks that id, so the caller must choose the one that matches the intended action.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import androidx.compose.runtime.MutableState;

import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationActivity;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.aero.alert.AlertDataViewKt;
import com.evdatro.aero.devicedata.DeviceViewKt;
import com.evdatro.aero.devicelist.DeviceListActivity;

import kotlin.jvm.functions.Function0;

public final class AddDeviceStateSupplier implements Function0 {
    /**
     * Selects the branch in invoke. Ids 0 through 8 each map to one handler. Every other value,
     * including negatives and 9 or above, falls to the device-list dismiss handler.
     */
    public final int classId;
    public final MutableState state;

    public AddDeviceStateSupplier(MutableState mutableState, int id) {
        this.classId = id;
        this.state = mutableState;
    }

    /**
     * Copies the id and state into locals, then returns whatever the chosen handler returns. The
     * same state object is passed on every call, so repeated invocations all act on that one
     * instance.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int id = this.classId;
        MutableState mutableState = this.state;
        switch (id) {
            case 0:
                return ScanConfigViewKt.updateScanState(mutableState);
            case 1:
                return ConfigDeviceActivity.getTitleText(mutableState);
            case 2:
                return CalibrationActivity.updateCalibrationState(mutableState);
            case 3:
                return CalibrationViewKt.onCalibrationStartAction(mutableState);
            case 4:
                return CalibrationViewKt.onCalibrationDialogAction(mutableState);
            case 5:
                return CalibrationViewKt.onCalibrationConfirmAction(mutableState);
            case 6:
                return CalibrationViewKt.onCalibrationCancelAction(mutableState);
            case 7:
                return AlertDataViewKt.resetDeleteDialogState(mutableState);
            case 8:
                return DeviceViewKt.toggleMoreMenu(mutableState);
            default:
                return DeviceListActivity.dismissDialogAction(mutableState);
        }
    }
}
