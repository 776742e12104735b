package com.polidea.rxandroidble3;

import android.content.Context;

import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;

import io.reactivex.rxjava3.core.Observable;

/**
 * Stand-in for RxAndroidBle's RxBleClient (com.polidea.rxandroidble3 is not served): the entry
 * point the app creates with its context. There is no radio on the JVM: a scan reports the
 * peripherals that stand in for real ones (bledevice.StandInBleDevice.nearby), and getBleDevice
 * hands back the one with that MAC.
 */
public class RxBleClient {
    private static LogOptions logOptions;

    protected RxBleClient() {
    }

    public static RxBleClient create(Context context) {
        return new RxBleClient();
    }

    public static void updateLogOptions(LogOptions options) {
        logOptions = options;
    }

    /** Reports each nearby peripheral once, then keeps scanning until disposed, as a real scan. */
    public Observable<ScanResult> scanBleDevices(ScanSettings settings) {
        return Observable.fromIterable(bledevice.StandInBleDevice.nearby)
                .map(device -> new ScanResult(getBleDevice(device.getMac()), device.getRssi(),
                        device.getAdvertiseFlags()))
                .concatWith(Observable.never());
    }

    public RxBleDevice getBleDevice(String macAddress) {
        return new RxBleDevice(macAddress);
    }
}
