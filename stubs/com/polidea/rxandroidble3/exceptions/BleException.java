package com.polidea.rxandroidble3.exceptions;

/**
 * Stand-in for RxAndroidBle's base BLE exception (not served).
 */
public class BleException extends RuntimeException {
    public BleException(String message) {
        super(message);
    }
}
