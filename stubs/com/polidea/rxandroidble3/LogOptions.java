/*
 * Keeps only the log level; the other builder setters ignore their argument, unlike RxAndroidBle,
 * which stores each setting.
 */
package com.polidea.rxandroidble3;

/**
 * Stand-in for RxAndroidBle's LogOptions (com.polidea.rxandroidble3 is not served): the settings
 * the app passes to RxBleClient.updateLogOptions.
 */
public class LogOptions {
    public final Integer logLevel;

    LogOptions(Integer logLevel) {
        this.logLevel = logLevel;
    }

    public static class Builder {
        private Integer logLevel;

        public Builder setLogLevel(Integer logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setMacAddressLogSetting(Integer setting) {
            return this;
        }

        public Builder setUuidsLogSetting(Integer setting) {
            return this;
        }

        public Builder setShouldLogAttributeValues(Boolean shouldLog) {
            return this;
        }

        public Builder setShouldLogScannedPeripherals(Boolean shouldLog) {
            return this;
        }

        public LogOptions build() {
            return new LogOptions(logLevel);
        }
    }
}
