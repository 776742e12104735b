package com.polidea.rxandroidble3.exceptions;

/**
 * Stand-in for RxAndroidBle's BleGattCallbackTimeoutException (not served): a GATT operation got
 * no answer in time.
 */
public class BleGattCallbackTimeoutException extends BleException {
    public BleGattCallbackTimeoutException(String message) {
        super(message);
    }
}
