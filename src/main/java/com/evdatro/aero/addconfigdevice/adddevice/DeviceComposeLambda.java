/*
 * Renders one of two device screens through Compose, using a captured IConnectDevice, a payload,
 * an enabled flag and two flag ints. Selector 0 draws the Wi-Fi guide's first-step device
 * selection with a Function0 payload. Any other selector draws the scan device page with an
 * AddDeviceState payload.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.uistate.AddDeviceState;
import com.evdatro.aero.base.IConnectDevice;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeviceComposeLambda implements Function2 {
    public final int selector;
    /**
     * Its type depends on the constructor: Function0 for selector 0, AddDeviceState for selector
     * 1.
     */
    public final Object payload;
    public final IConnectDevice connectDevice;
    public final boolean enabled;
    /**
     * Passed after changedFlags to both functions, so the two ints keep the same order in every
     * call.
     */
    public final int flags;
    public final int changedFlags;

    /**
     * Fixes the selector to 1, the scan page; i becomes changedFlags and i2 becomes flags.
     */
    public DeviceComposeLambda(AddDeviceState addDeviceState, IConnectDevice iConnectDevice, boolean z, int i, int i2) {
        this.selector = 1;
        this.payload = addDeviceState;
        this.connectDevice = iConnectDevice;
        this.enabled = z;
        this.changedFlags = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                return ConnectWifiGuideViewKt.updateFirstStepSelectDevice(this.connectDevice, (Function0) this.payload, this.enabled, this.changedFlags, this.flags, (Composer) obj, (Integer) obj2);
            default:
                return ScanConfigViewKt.updateScanDevicePage((AddDeviceState) this.payload, this.connectDevice, this.enabled, this.changedFlags, this.flags, (Composer) obj, (Integer) obj2);
        }
    }

    /**
     * Fixes the selector to 0, the first-step view; the int order matches the other constructor.
     */
    public DeviceComposeLambda(IConnectDevice iConnectDevice, Function0 function0, boolean z, int i, int i2) {
        this.selector = 0;
        this.connectDevice = iConnectDevice;
        this.payload = function0;
        this.enabled = z;
        this.changedFlags = i;
        this.flags = i2;
    }
}
