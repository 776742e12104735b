/*
 * Adapts a single captured object to a three-argument function and routes each call to one of
 * seven static targets chosen by kind. Kinds 0 to 3 receive Compose content arguments: a layout
 * scope, the Composer and an int read from the third argument. Kinds 4 to 6 receive coroutine
 * arguments instead. In every branch the captured object is cast to the type the chosen target
 * takes.
 */
package com.evdatro.aero.about;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import com.evdatro.aero.alert.AlertDataViewKt;
import com.evdatro.aero.devicelist.DeviceListActivity;
import com.evdatro.aero.ui.widget.PageSwitchingKt;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

// Three-argument lambda over one captured value; kind picks the target
public final class ComposeColumnLambda implements Function3 {
    public final int kind;
    /**
     * Its runtime type must match the selected branch: a String for 0, a List for 1, a
     * DeviceListActivity for 2, a Function2 for 3, a Function1 for 4, a MutexImpl for 5 and a
     * SemaphoreAndMutexImpl otherwise; a mismatch makes the cast throw ClassCastException.
     */
    public final Object captured;

    public ComposeColumnLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0:
                return ContactUsActivityKt.contactInfoText((String) this.captured, (ColumnScope) p1, (Composer) p2, ((Number) p3).intValue());
            case 1:
                return AlertDataViewKt.populateAlertCard((List) this.captured, (ColumnScope) p1, (Composer) p2, ((Number) p3).intValue());
            case 2:
                return DeviceListActivity.drawerSheetContent((DeviceListActivity) this.captured, (ColumnScope) p1, (Composer) p2, ((Number) p3).intValue());
            case 3:
                return PageSwitchingKt.invokeContent((Function2) this.captured, (AnimatedVisibilityScope) p1, (Composer) p2, ((Number) p3).intValue());
            case 4:
                // Kinds 4 and 6 read the first and third arguments as a Throwable and a
                // CoroutineContext, and kind 6 also casts the second to Unit. Kind 5 passes a
                // SelectInstance and two untyped values.
                return CancellableContinuationImpl.a((Function1) this.captured, (Throwable) p1, p2, (CoroutineContext) p3);
            case 5:
                return MutexImpl.c((MutexImpl) this.captured, (SelectInstance) p1, p2, p3);
            default:
                return SemaphoreAndMutexImpl.a((SemaphoreAndMutexImpl) this.captured, (Throwable) p1, (Unit) p2, (CoroutineContext) p3);
        }
    }
}
