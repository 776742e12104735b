/*
 * Holds the device and RSSI, and its scan record carries only the advertisement flags, unlike
 * RxAndroidBle's.
 */
package com.polidea.rxandroidble3.scan;

import com.polidea.rxandroidble3.RxBleDevice;

/**
 * Stand-in for RxAndroidBle's ScanResult (not served): one advertisement seen by a scan.
 */
public class ScanResult {
    private final RxBleDevice bleDevice;
    private final int rssi;
    private final ScanRecord scanRecord;

    public ScanResult(RxBleDevice bleDevice, int rssi, int advertiseFlags) {
        this.bleDevice = bleDevice;
        this.rssi = rssi;
        this.scanRecord = new ScanRecord(advertiseFlags);
    }

    public RxBleDevice getBleDevice() {
        return bleDevice;
    }

    public int getRssi() {
        return rssi;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }
}
