/*
 * Serves as a parameterless Function0 whose variant picks one of thirty static factories or
 * getters and returns whatever that call yields. The calls span the device data, device list,
 * sign-in, title bar, dialog, unit settings, network, utility and BLE code. Most cases return
 * their result at once. The few that yield a primitive int store it in a local and break, so the
 * single return after the switch boxes it into an Integer.
 */
package com.evdatro.aero.devicedata;

import com.evdatro.aero.devicelist.DeviceListActivity;
import com.evdatro.aero.devicelist.DeviceListViewModel;
import com.evdatro.aero.splashlogin.CreateAccountWidgetKt;
import com.evdatro.aero.splashlogin.LoginWidgetKt;
import com.evdatro.aero.splashlogin.ResetPasswordWidgetKt;
import com.evdatro.aero.splashlogin.SplashLoginViewModel;
import com.evdatro.aero.ui.widget.TitleBarKt;
import com.evdatro.aero.ui.widget.customdialog.CustomDialogKt;
import com.evdatro.aero.unit.UnitSettingActivityKt;
import com.evdatro.aero.unit.UnitSettingViewModel;
import com.evdatro.base.network.ParamsPacker;
import com.evdatro.base.utils.AESCipher;
import com.evdatro.base.utils.DateUtils;
import com.evdatro.business.ble.BleIdleMonitor;
import com.evdatro.business.ble.BleServiceManager;

import kotlin.jvm.functions.Function0;

public final class DeviceDataDefaultSupplier implements Function0 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;

    public DeviceDataDefaultSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Written only by the int-valued cases 6, 8, 10 and 11. Every other case returns before
        // reaching the read below, so Java's definite-assignment rule is met.
        int code;
        switch (variant) {
            case 0:
                return DeviceDataViewModel.createDeviceInfoFlow();
            case 1:
                return DeviceDataViewModel.createDepository();
            case 2:
                return DeviceDataViewModel.noOp();
            case 3:
                return MainContentViewKt.defaultContentValue();
            case 4:
                return DeviceListActivity.logOutNavigation();
            case 5:
                return DeviceListViewModel.createDeviceListFlow();
            case 6:
                // The int from getSignUpEventCode is kept here instead of returned, so the shared
                // return after the switch boxes it; the same holds for cases 8, 10 and 11.
                code = CreateAccountWidgetKt.getSignUpEventCode();
                break;
            case 7:
                return CreateAccountWidgetKt.getSignUpLabel();
            case 8:
                code = LoginWidgetKt.getLoginEventType();
                break;
            case 9:
                return LoginWidgetKt.getLoginText();
            case 10:
                code = ResetPasswordWidgetKt.getSuccessStateCode();
                break;
            case 11:
                code = ResetPasswordWidgetKt.getSendEmailStateCode();
                break;
            case 12:
                return ResetPasswordWidgetKt.getSendEmailLabel();
            case 13:
                return ResetPasswordWidgetKt.getConfirmLabel();
            case 14:
                return ResetPasswordWidgetKt.getPasswordLabel();
            case 15:
                return SplashLoginViewModel.createLoginFlow();
            case 16:
                return SplashLoginViewModel.createUserService();
            case 17:
                return SplashLoginViewModel.createUnitService();
            case 18:
                return TitleBarKt.emptyTitle();
            case 19:
                return CustomDialogKt.defaultConfirmAction();
            case 20:
                return CustomDialogKt.defaultDismissAction();
            case 21:
                return UnitSettingActivityKt.unitsTitle();
            case 22:
                return UnitSettingViewModel.getDefaultPollutantSettingList();
            case 23:
                return ParamsPacker.newParamsMap();
            case 24:
                return AESCipher.createInstance();
            case 25:
                return DateUtils.createInstance();
            case 26:
                return BleIdleMonitor.createTimeoutListeners();
            case 27:
                return BleServiceManager.createInstance();
            case 28:
                return BleServiceManager.createNotifyListeners();
            // Covers 29 and every value outside 0 to 28, including negatives, so an unexpected
            // variant reaches createRxBleClient instead of failing.
            default:
                return BleServiceManager.createRxBleClient();
        }
        // Autoboxes the stored int, so callers get an Integer for the four int-valued cases; for
        // example, variant 6 gives the boxed result of getSignUpEventCode.
        return code;
    }
}
