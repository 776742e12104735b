/*
 * Runs each GATT call directly on the StandInBleDevice, and requestMtu only caps the asked size at
 * 517 without negotiating, unlike RxAndroidBle, which exchanges the MTU with the peripheral.
 */
package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import bledevice.StandInBleDevice;
import com.polidea.rxandroidble3.exceptions.BleException;

import java.util.UUID;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Stand-in for RxAndroidBle's RxBleConnection (not served): the GATT operations the app runs on
 * a connected stand-in peripheral.
 */
public class RxBleConnection {
    public enum RxBleConnectionState { CONNECTING, CONNECTED, DISCONNECTED, DISCONNECTING }

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int GATT_MAX_MTU = 517;

    private final StandInBleDevice device;

    RxBleConnection(StandInBleDevice device) {
        this.device = device;
    }

    public Single<Integer> requestMtu(int mtu) {
        return Single.just(Math.min(mtu, GATT_MAX_MTU));
    }

    public Single<RxBleDeviceServices> discoverServices() {
        return Single.fromCallable(() -> new RxBleDeviceServices(device.getServices()));
    }

    /** Enables notifications (writes the CCCD) and hands back the stream of notified values. */
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid) {
        // No descriptor is written here, unlike RxAndroidBle, which writes the client
        // configuration descriptor before it emits.
        return Observable.fromCallable(() -> {
            BluetoothGattCharacteristic characteristic = find(characteristicUuid);
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    || characteristic.getDescriptor(CLIENT_CONFIG) == null) {
                throw new BleException("Characteristic " + characteristicUuid + " does not notify");
            }
            return device.getNotifications();
        });
    }

    public Single<byte[]> writeCharacteristic(UUID characteristicUuid, byte[] data) {
        return Single.fromCallable(() -> {
            BluetoothGattCharacteristic characteristic = find(characteristicUuid);
            if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
                throw new BleException("Characteristic " + characteristicUuid + " is not writable");
            }
            device.write(data);
            return data;
        });
    }

    private BluetoothGattCharacteristic find(UUID uuid) {
        for (BluetoothGattService service : device.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) return characteristic;
        }
        throw new BleException("Characteristic " + uuid + " not found");
    }
}
