/*
 * Shares one volatile zaq, which starts as a zas built with null.
 */
package com.google.android.gms.internal.base;

public abstract class zat {
    public static volatile zaq a = new zas(null);

    public static zaq zaa() {
        return a;
    }
}
