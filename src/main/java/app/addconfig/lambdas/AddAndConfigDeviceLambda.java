/*
 * Binds an AddAndConfigDeviceActivity and an int position into a Compose callback that takes a
 * Composer and an Integer. Kind 0 sends them to showContentRestart and any other kind to
 * provideContentRestart.
 */
package app.addconfig.lambdas;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.homepage.AddAndConfigDeviceActivity;

import kotlin.jvm.functions.Function2;

public final class AddAndConfigDeviceLambda implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ AddAndConfigDeviceActivity activity;

    
    public final /* synthetic */ int position;

    /**
     * The first int is the position and the second is the kind. Both fields are final, so an
     * instance keeps the branch it was built with.
     */
    public AddAndConfigDeviceLambda(AddAndConfigDeviceActivity addAndConfigDeviceActivity, int i, int i2) {
        this.kind = i2;
        this.activity = addAndConfigDeviceActivity;
        this.position = i;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return AddAndConfigDeviceActivity.showContentRestart(this.activity, this.position, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return AddAndConfigDeviceActivity.provideContentRestart(this.activity, this.position, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
