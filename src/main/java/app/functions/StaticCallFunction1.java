/*
 * Collects many stateless one-argument lambdas into a single Function1: the only state is the kind
 * code set at construction, and invoke casts its argument to the type the selected static method
 * expects and returns that method's result. The targets span Compose drawing and constraint
 * blocks, theme resource checks, Room statement, schema and DAO query bodies, a Firebase sessions
 * companion method and pollutant display getters. Because the cast happens inside invoke, an
 * argument of the wrong runtime type for the kind raises ClassCastException instead of reaching
 * the target. Instances capture nothing, so two with the same kind behave identically.
 */
package app.functions;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.constraintlayout.compose.ConstrainScope;
import androidx.datastore.core.CorruptionException;
import androidx.room.RoomRawQuery;
import androidx.room.TransactorKt;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.room.migration.bundle.SchemaBundleKt;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.evdatro.aero.about.PrivacyActivityKt;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewModel;
import com.evdatro.aero.alert.AlertDataViewKt;
import com.evdatro.aero.devicedata.DeviceViewKt;
import com.evdatro.aero.devicedata.MainContentViewKt;
import com.evdatro.aero.home.NavigationViewKt;
import com.evdatro.aero.ui.theme.ThemeKt;
import com.evdatro.aero.ui.widget.PageSwitchingKt;
import com.evdatro.aero.unit.UnitCategory;
import com.evdatro.aero.unit.UnitSettingActivityKt;
import com.evdatro.base.database.AlertEntity;
import com.evdatro.base.database.dao.AlertDao_Impl;
import com.evdatro.base.database.dao.AlertRecordDao_Impl;
import com.evdatro.base.database.dao.DeviceInfoDao_Impl;
import com.evdatro.business.pollutant.PollutantShowDetail;
import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class StaticCallFunction1 implements Function1 {
    // Selects which static call invoke() makes.
    public final int kind;

    /**
     * Kinds 0 to 28 each select one specific target; any other value falls into the default
     * branch.
     */
    public StaticCallFunction1(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return NavigationViewKt.drawTopBorder((DrawScope) obj);
            case 1:
                return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) obj);
            case 2:
                return ThemeKt.isDarkDisabled((Resources) obj);
            case 3:
                return ThemeKt.isNightModeIgnored((Resources) obj);
            // Cases 4 to 6 hand a SQLiteStatement straight to Room library helpers without reading
            // or closing it here.
            case 4:
                return RoomRawQuery.a((SQLiteStatement) obj);
            case 5:
                return TransactorKt.a((SQLiteStatement) obj);
            case 6:
                return TriggerBasedInvalidationTracker.c((SQLiteStatement) obj);
            // Cases 7 and 8 feed Room's schema bundle code a String and a kotlinx serialization
            // JsonBuilder respectively.
            case 7:
                return SchemaBundleKt.a((String) obj);
            case 8:
                return SchemaBundleKt.b((JsonBuilder) obj);
            // Cases 9 to 14 are DAO query bodies: each receives a SQLiteConnection and returns
            // whatever the DAO method builds from it.
            case 9:
                return AlertDao_Impl.getCountLambda((SQLiteConnection) obj);
            case 10:
                return AlertDao_Impl.getAllAlertLambda((SQLiteConnection) obj);
            case 11:
                return AlertRecordDao_Impl.runGetAllAlertRecords((SQLiteConnection) obj);
            case 12:
                return AlertRecordDao_Impl.runGetCount((SQLiteConnection) obj);
            case 13:
                return DeviceInfoDao_Impl.listAllDevices((SQLiteConnection) obj);
            case 14:
                return DeviceInfoDao_Impl.countDevices((SQLiteConnection) obj);
            case 15:
                return PrivacyActivityKt.createPrivacyWebView((Context) obj);
            case 16:
                return CalibrationViewKt.constrainCalibrationContent((ConstrainScope) obj);
            // Case 17 takes a single Map.Entry, so the caller must pass entries one at a time
            // rather than the map itself.
            case 17:
                return CalibrationViewModel.isUncalibrated((Map.Entry) obj);
            case 18:
                return AlertDataViewKt.getAlertMac((AlertEntity) obj);
            case 19:
                return DeviceViewKt.constrainTopView((ConstrainScope) obj);
            case 20:
                return DeviceViewKt.constrainMoreMenu((ConstrainScope) obj);
            case 21:
                return DeviceViewKt.drawTopDivider((DrawScope) obj);
            case 22:
                return MainContentViewKt.chartTypeSelectorValue((PollutantShowDetail) obj);
            case 23:
                return MainContentViewKt.pollutantItemDisplayValue((PollutantShowDetail) obj);
            case 24:
                return MainContentViewKt.iPodGridItemSpan((LazyGridItemSpanScope) obj);
            case 25:
                return MainContentViewKt.pollutantItemDisplayLabel((PollutantShowDetail) obj);
            case 26:
                return MainContentViewKt.pollutantDetailValue((PollutantShowDetail) obj);
            // Cases 27 and 28 both take a boxed Integer and do not unbox it here, so a null
            // argument reaches the target unchanged.
            case 27:
                return PageSwitchingKt.echoIndexValue((Integer) obj);
            case 28:
                return PageSwitchingKt.echoInt((Integer) obj);
            // Covers kind 29 and any value outside 0 to 28.
            default:
                return UnitSettingActivityKt.unitCategoryKey((UnitCategory) obj);
        }
    }
}
