/*
 * Adapts sixteen page-rendering helpers to a two-argument function that takes a Composer and an
 * Integer, each bound to one captured Compose State. The kind fixed at construction picks the
 * activity and page, and every helper receives the same State together with the unpacked Composer
 * and int.
 */
package app.ble.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationActivity;
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity;

import kotlin.jvm.functions.Function2;

public final class StateReaderComposable implements Function2 {
    public final int kind;
    public final State state;

    public StateReaderComposable(int i, State state) {
        this.kind = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // A null or non-Integer second argument fails here, before any helper runs.
        int intValue = ((Integer) obj2).intValue();
        State state = this.state;
        // Case 0 calls BleConnectActivity, case 1 calls AddDeviceActivity, cases 2 to 13 call
        // ConfigDeviceActivity, and case 14 calls CalibrationActivity. Kind 15 and any unlisted
        // value reach renderSecondStateContent. Similar names such as showLoRaConfigPage and
        // showLoRaThemeContent are distinct helpers, so the kind number must match exactly.
        switch (i) {
            case 0:
                return BleConnectActivity.renderThirdStep(state, composer, intValue);
            case 1:
                return AddDeviceActivity.invokeAddByMacPage(state, composer, intValue);
            case 2:
                return ConfigDeviceActivity.showBacnetIpConfig(state, composer, intValue);
            case 3:
                return ConfigDeviceActivity.showBacnetMstpConfig(state, composer, intValue);
            case 4:
                return ConfigDeviceActivity.showLoRaConfigPage(state, composer, intValue);
            case 5:
                return ConfigDeviceActivity.showLoRaThemePage(state, composer, intValue);
            case 6:
                return ConfigDeviceActivity.showExportConfigPage(state, composer, intValue);
            case 7:
                return ConfigDeviceActivity.showMonitoringFrequency(state, composer, intValue);
            case 8:
                return ConfigDeviceActivity.showDataUploadFrequency(state, composer, intValue);
            case 9:
                return ConfigDeviceActivity.showLoRaThemeContent(state, composer, intValue);
            case 10:
                return ConfigDeviceActivity.showExportConfigContent(state, composer, intValue);
            case 11:
                return ConfigDeviceActivity.showMonitoringFrequencyPage(state, composer, intValue);
            case 12:
                return ConfigDeviceActivity.showDataUploadFrequencyContent(state, composer, intValue);
            case 13:
                return ConfigDeviceActivity.showModbusRtuConfig(state, composer, intValue);
            case 14:
                return CalibrationActivity.renderFirstStateContent(state, composer, intValue);
            default:
                return CalibrationActivity.renderSecondStateContent(state, composer, intValue);
        }
    }
}
