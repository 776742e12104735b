/*
 * Forwards a Pair event, with the captured IConnectDevice, to a handler: selector 0 goes to the
 * Wi-Fi guide first step and any other value to the scan screen's device handler.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import com.evdatro.aero.base.IConnectDevice;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class DeviceCallback implements Function1 {
    public final int selector;
    /**
     * Passed to whichever handler is chosen; it is set once in the constructor and never replaced.
     */
    public final IConnectDevice connectDevice;

    public DeviceCallback(IConnectDevice iConnectDevice, int i) {
        this.selector = i;
        this.connectDevice = iConnectDevice;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return ConnectWifiGuideViewKt.onFirstStepEvent(this.connectDevice, (Pair) obj);
            default:
                return ScanConfigViewKt.onDeviceEvent(this.connectDevice, (Pair) obj);
        }
    }
}
