package com.polidea.rxandroidble3;

/**
 * Stand-in for RxAndroidBle's LogConstants (not served): the log levels the app names.
 */
public final class LogConstants {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int NONE = Integer.MAX_VALUE;

    private LogConstants() {
    }
}
