package com.polidea.rxandroidble3.scan;

/**
 * Stand-in for RxAndroidBle's ScanRecord (not served): the advertisement's flags field.
 */
public class ScanRecord {
    private final int advertiseFlags;

    ScanRecord(int advertiseFlags) {
        this.advertiseFlags = advertiseFlags;
    }

    public int getAdvertiseFlags() {
        return advertiseFlags;
    }
}
