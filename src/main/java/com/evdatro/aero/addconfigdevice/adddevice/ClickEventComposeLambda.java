/*
 * Bundles an item render call for Compose. It captures an index, a receiver, an argument and
 * changed flags, and on invoke forwards them with the Composer and Integer to one of five render
 * functions for the add-device, scan, alert-config and alert-history screens. The receiver and
 * argument are stored as Object and cast on each call, so their real types must match the
 * selector.
 */
package com.evdatro.aero.addconfigdevice.adddevice;

import android.net.wifi.ScanResult;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.evdatro.aero.addconfigdevice.config.alertconfig.HomePageKt;
import com.evdatro.aero.alert.AlertDataViewKt;
import com.evdatro.base.database.AlertRecordEntity;
import com.evdatro.business.device.AeroNode;
import com.evdatro.business.event.ClickEvent;
import com.evdatro.configsdk.ble.ScanDevice;

import kotlin.jvm.functions.Function2;

public final class ClickEventComposeLambda implements Function2 {
    public final int selector;
    /**
     * Passed as the int index to the chosen function; for the add-method page it comes after the
     * AeroNode argument.
     */
    public final int groupIndex;
    public final Object receiver;
    public final Object argument;
    public final int changedFlags;

    /**
     * Stores a ClickEvent as the argument, which matches the casts of selectors 1 and 2. Selector
     * 0 casts the argument to AeroNode, and selectors 3 and 4 cast it to Modifier.
     */
    public ClickEventComposeLambda(int i, Object obj, ClickEvent clickEvent, int i2, int i3) {
        this.selector = i3;
        this.groupIndex = i;
        this.receiver = obj;
        this.argument = clickEvent;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Example: selector 2 with index 3 renders the scan-device item, casting receiver to
        // ScanDevice and argument to ClickEvent; a mismatched pair throws ClassCastException.
        switch (this.selector) {
            case 0:
                return AddDeviceActivity.invokeAddMethodPage((AddDeviceActivity) this.receiver, (AeroNode) this.argument, this.groupIndex, this.changedFlags, (Composer) obj, (Integer) obj2);
            case 1:
                return ScanConfigViewKt.renderScanResultItem(this.groupIndex, (ScanResult) this.receiver, (ClickEvent) this.argument, this.changedFlags, (Composer) obj, (Integer) obj2);
            case 2:
                return ScanConfigViewKt.renderScanDeviceItem(this.groupIndex, (ScanDevice) this.receiver, (ClickEvent) this.argument, this.changedFlags, (Composer) obj, (Integer) obj2);
            case 3:
                return HomePageKt.updateCreateAlertView((ClickEvent) this.receiver, (Modifier) this.argument, this.groupIndex, this.changedFlags, (Composer) obj, (Integer) obj2);
            default:
                return AlertDataViewKt.recomposeAlertHistoryTableItem((AlertRecordEntity) this.receiver, (Modifier) this.argument, this.groupIndex, this.changedFlags, (Composer) obj, (Integer) obj2);
        }
    }

    /**
     * General form taking any receiver and argument, for selectors 0, 3 and 4, whose arguments are
     * not click events.
     */
    public ClickEventComposeLambda(int i, Object obj, Object obj2, int i2, int i3) {
        this.selector = i3;
        this.receiver = obj;
        this.argument = obj2;
        this.groupIndex = i;
        this.changedFlags = i2;
    }
}
