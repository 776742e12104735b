/*
 * Routes fourteen screen and list-item recompositions through one Function2 so a single class can
 * be captured as Compose content. The constructor stores an untyped target and an int mode. On
 * each call, invoke casts the target to the type that kind expects and unboxes the changed mask.
 * It then calls a static recomposition function with target, mode, Composer and mask in that
 * order. Kinds 0 to 12 each select their own target type and function; any other kind treats the
 * target as a UnitSettingActivity.
 */
package app.compose.dispatch;

import android.net.wifi.ScanResult;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.about.AboutAqiActivity;
import com.evdatro.aero.about.AboutAqiActivityKt;
import com.evdatro.aero.about.AqiItemData;
import com.evdatro.aero.about.ContactUsActivity;
import com.evdatro.aero.about.PrivacyActivity;
import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceByMacViewKt;
import com.evdatro.aero.addconfigdevice.adddevice.ScanConfigViewKt;
import com.evdatro.aero.devicedata.DeviceDataActivity;
import com.evdatro.aero.display.DataDisplayActivity;
import com.evdatro.aero.historydata.HistoryDataActivity;
import com.evdatro.aero.search.SearchDeviceActivity;
import com.evdatro.aero.splashlogin.CreateAccountWidgetKt;
import com.evdatro.aero.splashlogin.LoginWidgetKt;
import com.evdatro.aero.splashlogin.uistate.CreateState;
import com.evdatro.aero.splashlogin.uistate.LoginState;
import com.evdatro.aero.ui.widget.customdialog.CustomDialogKt;
import com.evdatro.aero.ui.widget.customdialog.ISelectDataViewModel;
import com.evdatro.aero.unit.UnitSettingActivity;
import com.evdatro.business.device.AeroNode;

import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    /**
     * 0 history, 1 about AQI, 2 AQI item, 3 contact, 4 privacy, 5 AeroNode item, 6 Wi-Fi
     * ScanResult item, 7 device data, 8 data display, 9 search device, 10 create account, 11
     * login, 12 select dialog, anything else unit setting.
     */
    public final int kind;
    /**
     * Passed untouched as the second argument of every target function, so its meaning is set by
     * those functions, not here.
     */
    public final int mode;
    /**
     * Must be of the type that kind expects; the constructor does not check this, so a mismatch
     * fails with ClassCastException on the first invoke.
     */
    public final Object target;

    public ScreenContentLambda(Object target, int mode, int kind) {
        this.kind = kind;
        this.target = target;
        this.mode = mode;
    }

    /**
     * All fields are final, so one instance can be invoked again on every recomposition with a
     * fresh Composer and changed mask and always takes the same branch.
     */
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // Activity targets (kinds 0, 1, 3, 4, 7, 8, 9 and the default) go to a static
                // recomposeContent on the activity's own class, taking the activity as an
                // argument.
                HistoryDataActivity historyActivity = (HistoryDataActivity)this.target;
                Composer composer0 = (Composer)composerArg;
                int changed0 = (Integer)changedArg;
                return HistoryDataActivity.recomposeContent(historyActivity, this.mode, composer0, changed0);
            case 1:
                AboutAqiActivity aboutActivity = (AboutAqiActivity)this.target;
                Composer composer1 = (Composer)composerArg;
                int changed1 = (Integer)changedArg;
                return AboutAqiActivity.recomposeContent(aboutActivity, this.mode, composer1, changed1);
            case 2:
                // Kind 2 passes a data item, not an activity, to a top-level function in
                // AboutAqiActivityKt.
                AqiItemData aqiItem = (AqiItemData)this.target;
                Composer composer2 = (Composer)composerArg;
                int changed2 = (Integer)changedArg;
                return AboutAqiActivityKt.recomposeAqiItem(aqiItem, this.mode, composer2, changed2);
            case 3:
                ContactUsActivity contactActivity = (ContactUsActivity)this.target;
                Composer composer3 = (Composer)composerArg;
                int changed3 = (Integer)changedArg;
                return ContactUsActivity.recomposeContent(contactActivity, this.mode, composer3, changed3);
            case 4:
                PrivacyActivity privacyActivity = (PrivacyActivity)this.target;
                Composer composer4 = (Composer)composerArg;
                int changed4 = (Integer)changedArg;
                return PrivacyActivity.recomposeContent(privacyActivity, this.mode, composer4, changed4);
            case 5:
                // Kinds 5 and 6 render single list entries: an AeroNode here and an
                // android.net.wifi ScanResult next.
                AeroNode node = (AeroNode)this.target;
                Composer composer5 = (Composer)composerArg;
                int changed5 = (Integer)changedArg;
                return AddDeviceByMacViewKt.recomposeNodeItem(node, this.mode, composer5, changed5);
            case 6:
                ScanResult scanResult = (ScanResult)this.target;
                Composer composer6 = (Composer)composerArg;
                int changed6 = (Integer)changedArg;
                return ScanConfigViewKt.recomposeScanResultItem(scanResult, this.mode, composer6, changed6);
            case 7:
                DeviceDataActivity deviceActivity = (DeviceDataActivity)this.target;
                Composer composer7 = (Composer)composerArg;
                int changed7 = (Integer)changedArg;
                return DeviceDataActivity.recomposeContent(deviceActivity, this.mode, composer7, changed7);
            case 8:
                DataDisplayActivity displayActivity = (DataDisplayActivity)this.target;
                Composer composer8 = (Composer)composerArg;
                int changed8 = (Integer)changedArg;
                return DataDisplayActivity.recomposeContent(displayActivity, this.mode, composer8, changed8);
            case 9:
                SearchDeviceActivity searchActivity = (SearchDeviceActivity)this.target;
                Composer composer9 = (Composer)composerArg;
                int changed9 = (Integer)changedArg;
                return SearchDeviceActivity.recomposeContent(searchActivity, this.mode, composer9, changed9);
            case 10:
                // Kinds 10 and 11 take UI state objects rather than activities, each passed to its
                // own widget function.
                CreateState createState = (CreateState)this.target;
                Composer composer10 = (Composer)composerArg;
                int changed10 = (Integer)changedArg;
                return CreateAccountWidgetKt.recomposeCreateAccount(createState, this.mode, composer10, changed10);
            case 11:
                LoginState loginState = (LoginState)this.target;
                Composer composer11 = (Composer)composerArg;
                int changed11 = (Integer)changedArg;
                return LoginWidgetKt.recomposeLogin(loginState, this.mode, composer11, changed11);
            case 12:
                // Kind 12 takes an ISelectDataViewModel, so any implementation of that interface
                // is accepted.
                ISelectDataViewModel selectViewModel = (ISelectDataViewModel)this.target;
                Composer composer12 = (Composer)composerArg;
                int changed12 = (Integer)changedArg;
                return CustomDialogKt.recomposeSelectDialog(selectViewModel, this.mode, composer12, changed12);
            // Every kind above 12 and every negative kind ends here; it works only if the target
            // is a UnitSettingActivity, otherwise the cast throws.
            default:
                UnitSettingActivity unitActivity = (UnitSettingActivity)this.target;
                Composer composer13 = (Composer)composerArg;
                int changed13 = (Integer)changedArg;
                return UnitSettingActivity.recomposeContent(unitActivity, this.mode, composer13, changed13);
        }
    }
}
