/*
 * Turns fourteen different single-argument callback helpers into one Function0 that captures a
 * Function0 action and a kind. invoke picks the helper by kind, passes the action to it and
 * returns the helper's result. Kinds 0 to 12 map to helpers in the history, settings, frequency
 * config, edit dialog, main content, page switching, title edit, custom dialog and unit setting
 * code, and any other kind goes to Handshake.a.
 */
package app.compose.dispatch;

import com.evdatro.aero.addconfigdevice.config.FrequencyConfigViewKt;
import com.evdatro.aero.devicedata.EditeDialogKt;
import com.evdatro.aero.devicedata.MainContentViewKt;
import com.evdatro.aero.historydata.HistoryDataActivityKt;
import com.evdatro.aero.setting.SettingViewKt;
import com.evdatro.aero.ui.widget.PageSwitchingKt;
import com.evdatro.aero.ui.widget.TitleEditeViewKt;
import com.evdatro.aero.ui.widget.customdialog.CustomDialogKt;
import com.evdatro.aero.unit.UnitSettingActivityKt;

import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

public final class StateSupplier implements Function0 {
    public final int kind;
    /**
     * Never run directly here; whether and when it runs is left to the helper that kind selects.
     */
    public final Function0 action;

    public StateSupplier(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HistoryDataActivityKt.runCallback(this.action);
            case 1:
                return SettingViewKt.runCallback(this.action);
            case 2:
                return FrequencyConfigViewKt.runCallback(this.action);
            case 3:
                // Kinds 3 and 4 share EditeDialogKt, and 8 to 11 share CustomDialogKt, each with a
                // different function, so neighbouring kinds are not interchangeable.
                return EditeDialogKt.runCallback(this.action);
            case 4:
                return EditeDialogKt.forwardCallback(this.action);
            case 5:
                return MainContentViewKt.runCallback(this.action);
            case 6:
                return PageSwitchingKt.runCallback(this.action);
            case 7:
                return TitleEditeViewKt.runCallback(this.action);
            case 8:
                return CustomDialogKt.runCallback(this.action);
            case 9:
                return CustomDialogKt.forwardCallback(this.action);
            case 10:
                return CustomDialogKt.runAction(this.action);
            case 11:
                return CustomDialogKt.forwardAction(this.action);
            case 12:
                return UnitSettingActivityKt.runCallback(this.action);
            // Any kind above 12 or below 0 reaches this branch.
            default:
                return Handshake.a(this.action);
        }
    }
}
