/*
 * Renders one lazy list or grid item. Selector 0 draws a scan list item from a SnapshotStateList
 * and a ClickEvent inside a LazyItemScope. Any other selector draws a unit grid item from a
 * UnitCategory and a Function1 callback inside a LazyGridItemScope.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.evdatro.aero.unit.UnitCategory;
import com.evdatro.aero.unit.UnitSettingActivityKt;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ListItemLambda implements Function4 {
    public final int selector;
    public final Object callback;
    public final Object receiver;

    /**
     * The receiver comes first, then the callback; the selector is last.
     */
    public ListItemLambda(Object obj, Object obj2, int i) {
        this.selector = i;
        this.receiver = obj;
        this.callback = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.selector;
        Object obj5 = this.receiver;
        Object obj6 = this.callback;
        // The four call arguments are the item scope, an Integer, the Composer and a flags
        // Integer, passed straight through after the two captured values.
        switch (i) {
            case 0:
                return ScanConfigViewKt.scanListItemContent((SnapshotStateList) obj5, (ClickEvent) obj6, (LazyItemScope) obj, (Integer) obj2, (Composer) obj3, (Integer) obj4);
            default:
                return UnitSettingActivityKt.unitGridItemContent((UnitCategory) obj5, (Function1) obj6, (LazyGridItemScope) obj, (Integer) obj2, (Composer) obj3, (Integer) obj4);
        }
    }
}
