package com.polidea.rxandroidble3.exceptions;

/**
 * Stand-in for RxAndroidBle's BleGattCannotStartException (not served): a GATT operation could
 * not be started.
 */
public class BleGattCannotStartException extends BleException {
    public BleGattCannotStartException(String message) {
        super(message);
    }
}
