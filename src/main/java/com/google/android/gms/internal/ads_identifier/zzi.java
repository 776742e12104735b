/*
 * Builds one zzg when the class loads; zza and zzb do nothing.
 */
package com.google.android.gms.internal.ads_identifier;

import android.annotation.TargetApi;

public abstract class zzi {
    static {
        new zzg();
    }

    @TargetApi(28)
    public static void zza() {
    }

    public static void zzb(int i) {
    }
}
