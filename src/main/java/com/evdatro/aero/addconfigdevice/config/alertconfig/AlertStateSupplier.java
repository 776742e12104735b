/*
 * Reads one piece of alert-screen state on demand by passing the captured State to the activity's
 * reader for alert, config, device, selection or dialog state. The constructor takes the id first
 * and the state second. Any id above 3, or below 0, reads dialog state.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class AlertStateSupplier implements Function0 {
    public final int classId;
    public final State state;

    public AlertStateSupplier(int id, State state) {
        this.classId = id;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return AlertConfigActivity.readAlertState(this.state);
            case 1:
                return AlertConfigActivity.readConfigState(this.state);
            case 2:
                return AlertConfigActivity.readDeviceState(this.state);
            case 3:
                return AlertConfigActivity.readSelectionState(this.state);
            default:
                return AlertConfigActivity.readDialogState(this.state);
        }
    }
}
