/*
 * Builds lazy list content for one of four screens: scan results, calibration items, device search
 * or unit settings. Each call passes the captured State and ClickEvent, with the LazyListScope the
 * list supplies, to the chosen builder.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.aero.search.SearchViewKt;
import com.evdatro.aero.unit.UnitSettingActivityKt;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function1;

public final class ListContentLambda implements Function1 {
    public final int selector;
    public final ClickEvent event;
    public final State state;

    public ListContentLambda(State state, ClickEvent clickEvent, int i) {
        this.selector = i;
        this.state = state;
        this.event = clickEvent;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selectors 0, 1 and 2 map to scan, calibration and search; any other value builds the
        // unit settings list. The argument must be a LazyListScope in every case.
        switch (this.selector) {
            case 0:
                LazyListScope lazyListScope = (LazyListScope) obj;
                return ScanConfigViewKt.renderScanListContent(this.state, this.event, lazyListScope);
            case 1:
                LazyListScope lazyListScope2 = (LazyListScope) obj;
                return CalibrationViewKt.populateCalibrationList(this.state, this.event, lazyListScope2);
            case 2:
                LazyListScope lazyListScope3 = (LazyListScope) obj;
                return SearchViewKt.populateDeviceList(this.state, this.event, lazyListScope3);
            default:
                LazyListScope lazyListScope4 = (LazyListScope) obj;
                return UnitSettingActivityKt.unitSettingListContent(this.state, this.event, lazyListScope4);
        }
    }
}
