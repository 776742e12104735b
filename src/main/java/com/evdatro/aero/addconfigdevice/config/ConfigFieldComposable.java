/*
 * Packages a target object, two Function1 callbacks and two ints as a Compose callback that takes
 * a Composer and a flag int. Each constructor fixes both the branch and the type of target. The
 * activity constructor sets id 0 and routes to the activity's title setter. The String constructor
 * sets id 1 and routes to the IP address editor. The two constructors take flags and changed in
 * different positions, so callers must follow each signature's own argument order.
 */
package com.evdatro.aero.addconfigdevice.config;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.ui.widget.IpEditeViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfigFieldComposable implements Function2 {
    public final int classId;
    /**
     * Holds either the activity or the text. invoke casts it according to classId, and the
     * constructors set the two together.
     */
    public final Object target;
    public final int flags;
    public final Function1 primaryCallback;
    public final Function1 secondaryCallback;
    public final int changed;

    public ConfigFieldComposable(ConfigDeviceActivity configDeviceActivity, int flags, Function1 primaryCallback, Function1 secondaryCallback, int changed) {
        this.classId = 0;
        this.target = configDeviceActivity;
        this.flags = flags;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        this.changed = changed;
    }

    /**
     * Unlike the activity constructor, this one takes flags after the two callbacks. invoke passes
     * them in the order recomposeIpAddressEdite takes them: text, callbacks, flags, changed.
     */
    public ConfigFieldComposable(String text, Function1 primaryCallback, Function1 secondaryCallback, int flags, int changed) {
        this.classId = 1;
        this.target = text;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        this.flags = flags;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int id = this.classId;
        int flags = this.flags;
        Function1 secondaryCallback = this.secondaryCallback;
        Function1 primaryCallback = this.primaryCallback;
        int changed = this.changed;
        Object target = this.target;
        Composer composer = (Composer) composerObject;
        int intValue = ((Integer) flagsObject).intValue();
        switch (id) {
            case 0:
                return ConfigDeviceActivity.recomposeSetTitle((ConfigDeviceActivity) target, flags, primaryCallback, secondaryCallback, changed, composer, intValue);
            default:
                return IpEditeViewKt.recomposeIpAddressEdite((String) target, primaryCallback, secondaryCallback, flags, changed, composer, intValue);
        }
    }
}
