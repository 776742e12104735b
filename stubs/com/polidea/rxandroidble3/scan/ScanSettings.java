/*
 * Carries the scan mode and callback type, and only the low-power and all-matches constants exist
 * here.
 */
package com.polidea.rxandroidble3.scan;

/**
 * Stand-in for RxAndroidBle's ScanSettings (not served): the scan mode and callback type the app
 * asks for.
 */
public class ScanSettings {
    public static final int SCAN_MODE_LOW_POWER = 0;
    public static final int CALLBACK_TYPE_ALL_MATCHES = 1;

    private final int scanMode;
    private final int callbackType;

    ScanSettings(int scanMode, int callbackType) {
        this.scanMode = scanMode;
        this.callbackType = callbackType;
    }

    public int getScanMode() {
        return scanMode;
    }

    public int getCallbackType() {
        return callbackType;
    }

    public static class Builder {
        private int scanMode = SCAN_MODE_LOW_POWER;
        private int callbackType = CALLBACK_TYPE_ALL_MATCHES;

        public Builder setScanMode(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Builder setCallbackType(int callbackType) {
            this.callbackType = callbackType;
            return this;
        }

        public ScanSettings build() {
            return new ScanSettings(scanMode, callbackType);
        }
    }
}
