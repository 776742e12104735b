/*
 * Packs a Compose recompose callback as one Function2 class: the constructor stores up to three
 * captured values, a changed mask and a kind code, and invoke(composer, flags) casts the captures
 * back to the parameter types of one of eight static composable entry points and forwards them.
 * Compose passes the Composer and a boxed Integer, so an instance must be built with captures
 * whose runtime types match the branch its kind selects, or the casts throw ClassCastException. No
 * field changes after construction, so one instance can be invoked any number of times with the
 * same captures.
 */
package app.functions;

import android.net.wifi.ScanResult;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.evdatro.aero.addconfigdevice.adddevice.ConnectWifiGuideViewKt;
import com.evdatro.aero.addconfigdevice.adddevice.ScanConfigViewKt;
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity;
import com.evdatro.aero.addconfigdevice.config.model.ConfigItemData;
import com.evdatro.aero.base.BaseActivity;
import com.evdatro.aero.base.IConnectDevice;
import com.evdatro.aero.devicedata.DeviceViewKt;
import com.evdatro.aero.home.NavigationViewKt;
import com.evdatro.aero.ui.widget.IpEditeViewKt;
import com.evdatro.business.event.ClickEvent;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda2 implements Function2 {
    // Selects which composable is recomposed.
    public final int kind;
    /**
     * Captured values in the order the chosen target takes them, except kind 7, where the
     * four-argument constructor puts the FocusRequester in first and the String in second.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Changed bitmask captured at the original call site, passed through as the target's own
     * changed argument; it is separate from the second int that Compose gives to invoke.
     */
    public final int changed;

    /**
     * The parameter order is (captures, changed, kind), so new ComposableLambda2(a, b, c, 5, 2)
     * stores changed = 5 and kind = 2.
     */
    public ComposableLambda2(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts obj to Composer and unboxes obj2, so a null or non-Integer second
        // argument fails before the target runs.
        switch (this.kind) {
            case 0:
                return NavigationViewKt.recomposeNavigationBar((List) this.first, (String) this.second, (Function1) this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ConnectWifiGuideViewKt.recomposeConnectWifiGuide((IConnectDevice) this.first, (BaseActivity) this.second, (Function0) this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ConnectWifiGuideViewKt.recomposeGuideSteps((List) this.first, (ClickEvent) this.second, (Function0) this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ConnectWifiGuideViewKt.recomposeGuideButtons((ClickEvent) this.first, (Function0) this.second, (Function0) this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return ScanConfigViewKt.recomposeScanResultItem((ScanResult) this.first, (Function0) this.second, (Function1) this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return ConfigDeviceActivity.showConfigItem((ConfigDeviceActivity) this.first, (ClickEvent) this.second, (ConfigItemData) this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return DeviceViewKt.updateSearchView((ConstraintLayoutScope) this.first, (ConstrainedLayoutReference) this.second, (ConstrainedLayoutReference) this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            // Covers kind 7 and any unlisted kind value; it reads second as the text and first as
            // the FocusRequester, matching the layout the four-argument constructor writes.
            default:
                return IpEditeViewKt.recomposeIpOctetField((String) this.second, (FocusRequester) this.first, (Function1) this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Fixes kind at 7 so invoke always reaches the default branch; callers of this form pass no
     * kind.
     */
    public ComposableLambda2(String str, FocusRequester focusRequester, Function1 function1, int i) {
        this.kind = 7;
        this.second = str;
        this.first = focusRequester;
        this.third = function1;
        this.changed = i;
    }
}
