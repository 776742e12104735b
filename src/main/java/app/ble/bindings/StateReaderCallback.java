/*
 * Wraps twenty-four static page-check and derive helpers as no-argument functions over one
 * captured Compose State. Because invoke takes no arguments, the helper can only see the State
 * handed to the constructor. Reading that State inside a snapshot-aware scope lets Compose track
 * the read.
 */
package app.ble.bindings;

import androidx.compose.runtime.State;

import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationActivity;
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity;

import kotlin.jvm.functions.Function0;

public final class StateReaderCallback implements Function0 {
    public final int kind;
    public final State state;

    /**
     * The argument order here is kind first and then state, the reverse of most sibling wrappers,
     * which take the captured object first.
     */
    public StateReaderCallback(int i, State state) {
        this.kind = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        State state = this.state;
        // Cases 0 to 2 call BleConnectActivity, 3 to 8 call AddDeviceActivity, 9 to 20 call
        // ConfigDeviceActivity, and 21 to 22 call CalibrationActivity. Kind 23 and any other value
        // outside 0 to 22 reach deriveThirdState. For example, kind 14 returns
        // ConfigDeviceActivity.getPage2(state), the one getter among the ConfigDeviceActivity
        // checks.
        switch (i) {
            case 0:
                return BleConnectActivity.isFirstStepPage(state);
            case 1:
                return BleConnectActivity.isSecondStepPage(state);
            case 2:
                return BleConnectActivity.isThirdStepPage(state);
            case 3:
                return AddDeviceActivity.isDevicePage(state);
            case 4:
                return AddDeviceActivity.isAddByMacPage(state);
            case 5:
                return AddDeviceActivity.isSecondStepPage(state);
            case 6:
                return AddDeviceActivity.isThirdStepPage(state);
            case 7:
                return AddDeviceActivity.isWifiScanPage(state);
            case 8:
                return AddDeviceActivity.isPageZero(state);
            case 9:
                return ConfigDeviceActivity.isBacnetIpPage(state);
            case 10:
                return ConfigDeviceActivity.isBacnetMstpPage(state);
            case 11:
                return ConfigDeviceActivity.isLoRaPage(state);
            case 12:
                return ConfigDeviceActivity.isLoRaThemePage(state);
            case 13:
                return ConfigDeviceActivity.isExportPage(state);
            case 14:
                return ConfigDeviceActivity.getPage2(state);
            case 15:
                return ConfigDeviceActivity.isMonitoringFrequencyPage(state);
            case 16:
                return ConfigDeviceActivity.isDataUploadFrequencyPage(state);
            case 17:
                return ConfigDeviceActivity.isDirectPage(state);
            case 18:
                return ConfigDeviceActivity.isMqttPage(state);
            case 19:
                return ConfigDeviceActivity.isModbusIpPage(state);
            case 20:
                return ConfigDeviceActivity.isModbusRtuPage(state);
            case 21:
                return CalibrationActivity.deriveFirstState(state);
            case 22:
                return CalibrationActivity.deriveSecondState(state);
            default:
                return CalibrationActivity.deriveThirdState(state);
        }
    }
}
