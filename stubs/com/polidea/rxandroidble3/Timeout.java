package com.polidea.rxandroidble3;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for RxAndroidBle's Timeout (not served): how long establishConnection may take.
 */
public class Timeout {
    public final long timeout;
    public final TimeUnit timeUnit;

    public Timeout(long timeout, TimeUnit timeUnit) {
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }
}
