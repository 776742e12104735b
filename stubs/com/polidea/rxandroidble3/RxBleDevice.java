/*
 * Connects straight to the StandInBleDevice with this MAC, ignoring autoConnect and the timeout
 * and not refusing a second connection, unlike RxAndroidBle, which throws
 * BleAlreadyConnectedException.
 */
package com.polidea.rxandroidble3;

import bledevice.StandInBleDevice;
import com.polidea.rxandroidble3.exceptions.BleDisconnectedException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Stand-in for RxAndroidBle's RxBleDevice (not served): one peripheral by MAC. Connecting reaches
 * the stand-in peripheral with that MAC (bledevice.StandInBleDevice.nearby); the connection lasts
 * until the subscription is disposed, as with the real library.
 */
public class RxBleDevice {
    private final String macAddress;
    private final BehaviorSubject<RxBleConnection.RxBleConnectionState> state =
            BehaviorSubject.createDefault(RxBleConnection.RxBleConnectionState.DISCONNECTED);

    RxBleDevice(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        StandInBleDevice device = StandInBleDevice.find(macAddress);
        return device == null ? null : device.getName();
    }

    public RxBleConnection.RxBleConnectionState getConnectionState() {
        return state.getValue();
    }

    /** Later changes of the connection state (not the current one). */
    public Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges() {
        return state.distinctUntilChanged().skip(1);
    }

    public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout timeout) {
        return Observable.create(emitter -> {
            StandInBleDevice device = StandInBleDevice.find(macAddress);
            state.onNext(RxBleConnection.RxBleConnectionState.CONNECTING);
            if (device == null) {
                state.onNext(RxBleConnection.RxBleConnectionState.DISCONNECTED);
                emitter.tryOnError(new BleDisconnectedException(macAddress));
                return;
            }
            device.connect();
            emitter.setCancellable(() -> {
                state.onNext(RxBleConnection.RxBleConnectionState.DISCONNECTING);
                device.disconnect();
                state.onNext(RxBleConnection.RxBleConnectionState.DISCONNECTED);
            });
            state.onNext(RxBleConnection.RxBleConnectionState.CONNECTED);
            emitter.onNext(new RxBleConnection(device));
        });
    }
}
