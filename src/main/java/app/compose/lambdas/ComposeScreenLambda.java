/*
 * Packs two captured objects and an int key into one Compose callback that serves fifteen screens
 * and list items. Each invoke casts first and second to the types the chosen branch needs and
 * unboxes the Integer argument. It then passes both objects, the key, the Composer and that int to
 * one update or recompose function. The meaning of first and second changes with kind, so the
 * constructor arguments must match it: for example, kind 2 expects a String and a Function0, while
 * kind 12 expects an OptionItemData and a ClickEvent.
 */
package app.compose.lambdas;

import androidx.activity.ComponentActivity;
import androidx.compose.material3.DrawerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.evdatro.aero.addconfigdevice.adddevice.ConnectWifiGuideViewKt;
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.alertconfig.CreateNewAlertKt;
import com.evdatro.aero.base.BaseActivity;
import com.evdatro.aero.devicedata.DeviceViewKt;
import com.evdatro.aero.devicedata.MainContentViewKt;
import com.evdatro.aero.devicelist.DeviceListActivity;
import com.evdatro.aero.display.DataDisplayActivityKt;
import com.evdatro.aero.display.DataDisplayViewModel;
import com.evdatro.aero.historydata.HistoryDataActivity;
import com.evdatro.aero.historydata.HistoryDataActivityKt;
import com.evdatro.aero.search.SearchDeviceViewModel;
import com.evdatro.aero.search.SearchViewKt;
import com.evdatro.aero.setting.SettingViewKt;
import com.evdatro.aero.ui.widget.PageSwitchingKt;
import com.evdatro.aero.ui.widget.customdialog.CustomDialogKt;
import com.evdatro.aero.unit.UnitCategory;
import com.evdatro.aero.unit.UnitSettingActivityKt;
import com.evdatro.aero.unit.UnitSettingViewModel;
import com.evdatro.business.common.OptionItemData;
import com.evdatro.business.event.ClickEvent;
import com.evdatro.business.pollutant.PollutantShowDetail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ComposeScreenLambda implements Function2 {
    public final /* synthetic */ int kind;
    /**
     * Passed unchanged as the third argument of every branch, just before the Composer.
     */
    public final /* synthetic */ int key;
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;

    /**
     * The parameters run key, kind, first, second, but the fields are assigned kind first; mixing
     * up the two ints selects a different screen.
     */
    public ComposeScreenLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.key = i;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // Casts happen per branch, so wrong types for first or second surface only when the
        // callback is invoked, as a ClassCastException.
        switch (this.kind) {
            case 0:
                return BaseActivity.recomposeBaseContent((BaseActivity) this.first, (Function2) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                // Here first is the pollutant detail and second is the activity, the reverse of
                // kinds 0, 4 and 8, where the activity comes first.
                return HistoryDataActivityKt.updatePollutantDetail((PollutantShowDetail) this.first, (HistoryDataActivity) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return SettingViewKt.updateSettingItem((String) this.first, (Function0) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ConnectWifiGuideViewKt.updateConnectWifiGuide((Function0) this.first, (Function0) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return ConfigDeviceActivity.recomposeHomePage((ConfigDeviceActivity) this.first, (State) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return CreateNewAlertKt.updateCreateNewAlert((State) this.first, (MutableState) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return DeviceViewKt.updateDeviceViewItem((ConstraintLayoutScope) this.first, (ConstrainedLayoutReference) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                // Kind 7 pairs a CoroutineScope with a DrawerState, and kind 8 passes the same
                // DrawerState type alongside the list activity.
                return MainContentViewKt.updateMainContent((CoroutineScope) this.first, (DrawerState) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return DeviceListActivity.mainContentWrapper((DeviceListActivity) this.first, (DrawerState) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return DataDisplayActivityKt.updateDataDisplayScreen((DataDisplayViewModel) this.first, (Function0) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                // Kind 10 accepts any ComponentActivity in first, not a specific screen activity.
                return SearchViewKt.updateSearchScreen((ComponentActivity) this.first, (SearchDeviceViewModel) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                return PageSwitchingKt.updatePageSwitching((Function0) this.first, (Function2) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return CustomDialogKt.updateOptionItem((OptionItemData) this.first, (ClickEvent) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                return UnitSettingActivityKt.updateUnitCategoryItem((UnitCategory) this.first, (Function1) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
            // Every kind outside 0 to 13 lands here, so an out-of-range kind renders the unit
            // setting screen instead of failing.
            default:
                return UnitSettingActivityKt.updateUnitSettingScreen((UnitSettingViewModel) this.first, (Function0) this.second, this.key, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
