/*
 * Dispatches a two-argument callback over eight branches using one untyped target. Kinds 0 to 5
 * read the arguments as a Composer and an Integer and pass them to a base-content runner or to the
 * target activity's content function. Kind 6 passes an Integer and a coroutine context element to
 * SafeCollector_commonKt.a, and any other kind passes a value and a Throwable to FutureKt.c.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationActivity;
import com.evdatro.aero.base.BaseActivity;
import com.evdatro.aero.devicedata.DeviceDataActivity;
import com.evdatro.aero.devicelist.DeviceListActivity;
import com.evdatro.aero.home.HomeActivity;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.coroutines.future.FutureKt;

public final class ActivityComposeLambda implements Function2 {
    public final /* synthetic */ int kind;
    /**
     * Holds a Function2, one of five activity types, a SafeCollector or a CompletableDeferred,
     * depending on kind; a mismatch appears as a ClassCastException in invoke, not at
     * construction.
     */
    public final /* synthetic */ Object target;

    public ActivityComposeLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Unlike the other Compose branches, the target goes last here.
                return BaseActivity.runBaseContentLambda((Composer) obj, ((Integer) obj2).intValue(), (Function2) this.target);
            case 1:
                return HomeActivity.showContent((HomeActivity) this.target, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ConfigDeviceActivity.showProvidedContent((ConfigDeviceActivity) this.target, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return CalibrationActivity.showContent((CalibrationActivity) this.target, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return DeviceDataActivity.showContent((DeviceDataActivity) this.target, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return DeviceListActivity.showContentDrawerWrapper((DeviceListActivity) this.target, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                // The first argument is unboxed as the Integer and the second is the element, the
                // reverse of the Compose branches.
                return SafeCollector_commonKt.a((SafeCollector) this.target, ((Integer) obj).intValue(), (CoroutineContext.Element) obj2);
            default:
                return FutureKt.c((CompletableDeferred) this.target, obj, (Throwable) obj2);
        }
    }
}
