/*
 * Wraps a ClickEvent as a no-argument callback. Kind 0 passes it to onConfigDeviceClick, and every
 * other kind passes it to onAddDeviceClick.
 */
package app.addconfig.lambdas;

import com.evdatro.aero.addconfigdevice.homepage.AddAndConfigDeviceActivityKt;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function0;

public final class AddAndConfigClickLambda implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ClickEvent event;

    public AddAndConfigClickLambda(ClickEvent clickEvent, int i) {
        this.kind = i;
        this.event = clickEvent;
    }

    @Override 
    public final Object invoke() {
        // Kind is final, so each instance calls the same handler every time it is invoked.
        switch (this.kind) {
            case 0:
                return AddAndConfigDeviceActivityKt.onConfigDeviceClick(this.event);
            default:
                return AddAndConfigDeviceActivityKt.onAddDeviceClick(this.event);
        }
    }
}
