/*
 * Provides one Compose callback class for eleven screen sections, each of which needs only a
 * State, a captured int and the Composer. The sections are the BACnet, export, LoRa and ModBus RTU
 * config views, the alert creation and home page views, calibration, and the device data main
 * content. The id given at construction selects the section. The captured State is passed as is to
 * the chosen function, so the caller must supply the State that section expects.
 */
package com.evdatro.aero.addconfigdevice.config;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.evdatro.aero.addconfigdevice.config.alertconfig.CreateNewAlertKt;
import com.evdatro.aero.addconfigdevice.config.alertconfig.HomePageKt;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.aero.devicedata.MainContentViewKt;

import kotlin.jvm.functions.Function2;

public final class ConfigSectionComposable implements Function2 {
    /**
     * Ids 0 through 4 are config protocol views, 5 and 6 are alert creation, 7 is the alert home
     * page, and 8 and 9 are calibration. Every other value, including 10 and above, renders the
     * main content.
     */
    public final int classId;
    public final int changed;
    public final State state;

    /**
     * The constructor takes the state first and the id last. changed is forwarded unchanged to
     * whichever section function runs.
     */
    public ConfigSectionComposable(State state, int changed, int id) {
        this.classId = id;
        this.state = state;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int id = this.classId;
        State state = this.state;
        Composer composer = (Composer) composerObject;
        int intValue = ((Integer) flagsObject).intValue();
        switch (id) {
            case 0:
                return BACnetConfigKt.renderBACnetMSTPConfigView(state, this.changed, composer, intValue);
            case 1:
                return BACnetConfigKt.renderBACnetIpConfigView(state, this.changed, composer, intValue);
            case 2:
                return ExportConfigViewKt.renderExportConfigView(state, this.changed, composer, intValue);
            case 3:
                return LoraConfigViewKt.updateLoRaConfigViewScope(state, this.changed, composer, intValue);
            case 4:
                return ModBusConfigViewKt.renderRtuConfigView(state, this.changed, composer, intValue);
            case 5:
                return CreateNewAlertKt.recomposeCreateAlertContent(state, this.changed, composer, intValue);
            case 6:
                return CreateNewAlertKt.recomposeCreateAlertItems(state, this.changed, composer, intValue);
            case 7:
                return HomePageKt.updateHomePage(state, this.changed, composer, intValue);
            case 8:
                return CalibrationViewKt.recomposeCalibrationContent(state, this.changed, composer, intValue);
            case 9:
                return CalibrationViewKt.recomposeCalibrationItems(state, this.changed, composer, intValue);
            default:
                return MainContentViewKt.recomposeMainContent(state, this.changed, composer, intValue);
        }
    }
}
