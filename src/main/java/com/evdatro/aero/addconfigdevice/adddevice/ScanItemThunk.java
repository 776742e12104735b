/*
 * Defers one click or lookup call until invoked, capturing an index, an event-like object and a
 * payload. Selectors 0 to 2 report a click on a scan result, a scan device or a calibration item
 * through a ClickEvent. Selector 3 calls EnumDescriptor.e with a String and a descriptor; any
 * other value calls Http2Connection.d with a connection and a list.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import android.net.wifi.ScanResult;

import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationItemInfo;
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewKt;
import com.evdatro.business.event.ClickEvent;
import com.evdatro.configsdk.ble.ScanDevice;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumDescriptor;

import okhttp3.internal.http2.Http2Connection;

public final class ScanItemThunk implements Function0 {
    public final int selector;
    /**
     * Object-typed: a ClickEvent for selectors 0 to 2, a String for 3, and an Http2Connection
     * otherwise.
     */
    public final Object event;
    public final int index;
    public final Object payload;

    /**
     * The index comes first, then the selector, so (4, 1, event, device) makes a scan-device click
     * for index 4.
     */
    public ScanItemThunk(int i, int i2, Object obj, Object obj2) {
        this.selector = i2;
        this.event = obj;
        this.index = i;
        this.payload = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ScanConfigViewKt.onScanResultClick((ClickEvent) this.event, this.index, (ScanResult) this.payload);
            case 1:
                return ScanConfigViewKt.onScanDeviceClick((ClickEvent) this.event, this.index, (ScanDevice) this.payload);
            case 2:
                return CalibrationViewKt.onCalibrationItemClick((ClickEvent) this.event, this.index, (CalibrationItemInfo) this.payload);
            case 3:
                return EnumDescriptor.e(this.index, (String) this.event, (EnumDescriptor) this.payload);
            default:
                return Http2Connection.d((Http2Connection) this.event, this.index, (List) this.payload);
        }
    }

    /**
     * Shortcut for selector 3 that fixes the types to String and EnumDescriptor.
     */
    public ScanItemThunk(int i, String str, EnumDescriptor enumDescriptor) {
        this.selector = 3;
        this.index = i;
        this.event = str;
        this.payload = enumDescriptor;
    }
}
