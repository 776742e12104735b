/*
 * Function0 that stores an object and an index. Mode 0 casts the object to ClickEvent for
 * TitleEditeViewKt.emitEmptyEditeEvent, and any other mode casts it to Function1 for
 * UnitSettingActivityKt.invokeSelection; both calls also get the index.
 */
package com.evdatro.aero.ui.widget;

import com.evdatro.aero.unit.UnitSettingActivityKt;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TitleEditClickLambda implements Function0 {
    public final int mode;
    public final Object $event;
    public final int $index;

    /**
     * The trailing int is the mode and the middle int is the index, so (f, 2, 1) gives mode 1 with
     * index 2.
     */
    public TitleEditClickLambda(Object obj, int i, int i2) {
        this.mode = i2;
        this.$event = obj;
        this.$index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TitleEditeViewKt.emitEmptyEditeEvent((ClickEvent) this.$event, this.$index);
            default:
                return UnitSettingActivityKt.invokeSelection((Function1) this.$event, this.$index);
        }
    }
}
