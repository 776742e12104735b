/*
 * Binds one Compose MutableState to one of eleven field-update helpers, producing a one-argument
 * callback. The static IP, home, config device and IP-edit widgets use it to update their state.
 * The kind fixed at construction decides both the target helper and how the single argument is
 * cast.
 */
package app.function.dispatch;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.staticip.StaticIpConfigActivity;
import com.evdatro.aero.home.HomeActivity;
import com.evdatro.aero.ui.widget.IpEditeViewKt;

import kotlin.jvm.functions.Function1;

public final class ConfigFieldCallback implements Function1 {
    public final int kind;
    public final MutableState state;

    public ConfigFieldCallback(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        MutableState mutableState = this.state;
        // Cases 0 to 3 unbox a Boolean, so a null argument throws NullPointerException. Cases 4 to
        // 9 cast to String, and null passes through to the helper. Kind 10 and any other value
        // cast to FocusState.
        switch (i) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return StaticIpConfigActivity.setFirstFlag(mutableState, booleanValue);
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                return StaticIpConfigActivity.setSecondFlag(mutableState, booleanValue2);
            case 2:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                return StaticIpConfigActivity.setThirdFlag(mutableState, booleanValue3);
            case 3:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                return StaticIpConfigActivity.setFourthFlag(mutableState, booleanValue4);
            case 4:
                return HomeActivity.selectTab(mutableState, (String) obj);
            case 5:
                return ConfigDeviceActivity.setTitleText(mutableState, (String) obj);
            // The octet cases are not in positional order. Kind 6 sets the fourth octet, 7 the
            // first, 8 the third and 9 the second.
            case 6:
                return IpEditeViewKt.setFourthOctet(mutableState, (String) obj);
            case 7:
                return IpEditeViewKt.setFirstOctet(mutableState, (String) obj);
            case 8:
                return IpEditeViewKt.setThirdOctet(mutableState, (String) obj);
            case 9:
                return IpEditeViewKt.setSecondOctet(mutableState, (String) obj);
            default:
                return IpEditeViewKt.onOctetFocusChanged(mutableState, (FocusState) obj);
        }
    }
}
