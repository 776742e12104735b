package com.polidea.rxandroidble3.exceptions;

/**
 * Stand-in for RxAndroidBle's BleDisconnectedException (not served): the peripheral is gone.
 */
public class BleDisconnectedException extends BleException {
    public BleDisconnectedException(String bluetoothDeviceAddress) {
        super("Disconnected from " + bluetoothDeviceAddress);
    }
}
