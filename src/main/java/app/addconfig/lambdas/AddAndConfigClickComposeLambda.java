/*
 * Turns a ClickEvent and an int position into a Compose callback that takes a Composer and an
 * Integer. It passes them, with the stored event and position, to one of three
 * AddAndConfigDeviceActivityKt update functions, chosen by kind.
 */
package app.addconfig.lambdas;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.homepage.AddAndConfigDeviceActivityKt;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function2;

public final class AddAndConfigClickComposeLambda implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ClickEvent event;

    /**
     * The second int is the kind and the first is the position, so swapping them at a call site
     * picks a different function.
     */
    public AddAndConfigClickComposeLambda(ClickEvent clickEvent, int i, int i2) {
        this.kind = i2;
        this.event = clickEvent;
        this.position = i;
    }

    
    public final /* synthetic */ int position;

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return AddAndConfigDeviceActivityKt.configDeviceScopeUpdate(this.event, this.position, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return AddAndConfigDeviceActivityKt.firstGuidePageScopeUpdate(this.event, this.position, (Composer) obj, ((Integer) obj2).intValue());
            // Any kind other than 0 or 1 lands here.
            default:
                return AddAndConfigDeviceActivityKt.addDeviceScopeUpdate(this.event, this.position, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
