/*
 * Keeps one RxBleClient for the whole process, together with the Application it was built from.
 * getInstance lazily creates the single manager, and init must run after it before getRxBleClient
 * or getApplication return anything but null. init also installs RxJava's global error handler.
 * After that, an UndeliverableException caused by a BleException is logged and dropped, while any
 * other error that reaches the handler is rethrown as a RuntimeException.
 */
package com.evdatro.configsdk.utils;

import android.app.Application;
import android.util.Log;

import com.polidea.rxandroidble3.LogOptions;
import com.polidea.rxandroidble3.RxBleClient;
import com.polidea.rxandroidble3.exceptions.BleException;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class QuecBleServiceManager {

    public static QuecBleServiceManager instance;
    public RxBleClient rxBleClient;
    public Application application;

    private QuecBleServiceManager() {
    }

    /**
     * Global RxJava error handler: BLE errors that could not be delivered are only logged.
     *
     * @param throwable the error passed to the handler
     */
    public static void handleRxError(Throwable throwable) {
       handleUndeliverable(throwable);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, under the class
     * lock, stops two threads that both saw null from creating two managers.
     */
    public static QuecBleServiceManager getInstance() {
        if (instance == null) {
            synchronized (QuecBleServiceManager.class) {
                if (instance == null) {
                    instance = new QuecBleServiceManager();
                }
            }
        }
        return instance;
    }

    private static void handleUndeliverable(Throwable throwable) {
        // Both conditions must hold: an UndeliverableException with any other cause, or a
        // BleException on its own, falls through to the throw.
        if (throwable instanceof UndeliverableException && throwable.getCause() instanceof BleException) {
            Log.v("SampleApplication", "Suppressed UndeliverableException: " + throwable.toString());
            return;
        }
        throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", throwable);
    }

    public Application getApplication() {
        return application;
    }

    public RxBleClient getRxBleClient() {
        return rxBleClient;
    }

    /**
     * Calling init a second time builds a new client, replaces the stored one and installs the
     * error handler again.
     */
    public void init(Application application) {
        this.application = application;
        rxBleClient = RxBleClient.create(application);
        RxBleClient.updateLogOptions(new LogOptions.Builder()
                .setLogLevel(3)
                .setMacAddressLogSetting(2)
                .setUuidsLogSetting(2)
                .setShouldLogAttributeValues(true)
                .build()
        );
        RxJavaPlugins.setErrorHandler(QuecBleServiceManager::handleUndeliverable);
    }
}
