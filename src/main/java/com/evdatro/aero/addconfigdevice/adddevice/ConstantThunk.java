/*
 * Supplies a value without arguments, choosing by selector among labels, event ids, a request code
 * and factory calls for the scan, BACnet, LoRa, MQTT, Modbus, alert and calibration screens. It
 * captures nothing but the selector, so an instance always reads from the same source. Int results
 * are boxed with Integer.valueOf to fit the Object return of Function0.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import com.evdatro.aero.addconfigdevice.config.BACnetConfigKt;
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceViewModel;
import com.evdatro.aero.addconfigdevice.config.LoraConfigViewKt;
import com.evdatro.aero.addconfigdevice.config.MQTTConfigViewKt;
import com.evdatro.aero.addconfigdevice.config.ModBusConfigViewKt;
import com.evdatro.aero.addconfigdevice.config.alertconfig.CreateNewAlertKt;
import com.evdatro.aero.addconfigdevice.config.alertconfig.HomePageKt;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewModel;
import com.evdatro.aero.alert.AlertDataViewKt;

import kotlin.jvm.functions.Function0;

public final class ConstantThunk implements Function0 {
    /**
     * Cases 0 to 28 are named; any other value, including a negative one, returns the delete-alert
     * label.
     */
    public final int selector;

    public ConstantThunk(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Cases mostly pair by screen, an event id followed by its label: 2 gives the MSTP confirm
        // event id and 3 its label, and 13 and 14 give the Modbus IP pair.
        switch (this.selector) {
            case 0:
                return ScanConfigViewKt.getScanTitle();
            case 1:
                return ScanConfigViewKt.getScanHint();
            case 2:
                return Integer.valueOf(BACnetConfigKt.getMstpConfirmEventId());
            case 3:
                return BACnetConfigKt.getMstpConfirmLabel();
            case 4:
                return Integer.valueOf(BACnetConfigKt.getIpConfirmEventId());
            case 5:
                return BACnetConfigKt.getIpConfirmLabel();
            // Cases 6 to 8 and case 25 call create methods on the view model classes and return
            // their results directly.
            case 6:
                return ConfigDeviceViewModel.createSupportAdrFreSet();
            case 7:
                return ConfigDeviceViewModel.createConfigMap();
            case 8:
                return ConfigDeviceViewModel.createConfigDeviceFlow();
            case 9:
                return Integer.valueOf(LoraConfigViewKt.getConfirmEventId());
            case 10:
                return LoraConfigViewKt.getConfirmLabel();
            case 11:
                return Integer.valueOf(MQTTConfigViewKt.confirmEventId());
            case 12:
                return MQTTConfigViewKt.confirmLabel();
            case 13:
                return Integer.valueOf(ModBusConfigViewKt.getIpConfirmEventId());
            case 14:
                return ModBusConfigViewKt.getIpConfirmText();
            case 15:
                return Integer.valueOf(ModBusConfigViewKt.getRtuConfirmEventId());
            case 16:
                return ModBusConfigViewKt.getRtuConfirmText();
            case 17:
                return Integer.valueOf(CreateNewAlertKt.getCreateAlertEventId());
            case 18:
                return CreateNewAlertKt.getCreateAlertConfirmLabel();
            case 19:
                return CreateNewAlertKt.getCreateAlertCancelLabel();
            case 20:
                return Integer.valueOf(HomePageKt.getCreateAlertRequestCode());
            case 21:
                return HomePageKt.getCreateAlertTitle();
            case 22:
                return Integer.valueOf(CalibrationViewKt.getCalibrateEventId());
            case 23:
                return Integer.valueOf(CalibrationViewKt.getCalibrateResetEventId());
            case 24:
                return CalibrationViewKt.getCalibrateResetLabel();
            case 25:
                return CalibrationViewModel.createConfigDeviceFlow();
            // Case 26 calls AlertDataViewKt.doNothing and returns its result the same way as the
            // other cases.
            case 26:
                return AlertDataViewKt.doNothing();
            case 27:
                return AlertDataViewKt.getAlertTitle();
            case 28:
                return Integer.valueOf(AlertDataViewKt.getAddIconRes());
            default:
                return AlertDataViewKt.getDeleteAlertLabel();
        }
    }
}
