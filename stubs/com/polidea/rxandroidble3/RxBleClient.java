package com.polidea.rxandroidble3;

import android.content.Context;

/**
 * Stand-in for RxAndroidBle's RxBleClient (com.polidea.rxandroidble3 is not served): the entry
 * point the app creates with its context.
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
}
