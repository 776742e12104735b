package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * Stand-in for RxAndroidBle's RxBleDeviceServices (not served): the GATT services a connection
 * discovered.
 */
public class RxBleDeviceServices {
    private final List<BluetoothGattService> bluetoothGattServices;

    public RxBleDeviceServices(List<BluetoothGattService> bluetoothGattServices) {
        this.bluetoothGattServices = bluetoothGattServices;
    }

    public List<BluetoothGattService> getBluetoothGattServices() {
        return bluetoothGattServices;
    }
}
