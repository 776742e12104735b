/*
 * Binds a Firebase JavaDataStorage instance to two of its static helpers as one-argument
 * callbacks. One kind handles a DataStore CorruptionException and the other takes an Android
 * Context.
 */
package app.storage;

import android.content.Context;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.datastorage.JavaDataStorage;

import kotlin.jvm.functions.Function1;

public final class StorageCallback implements Function1 {
    public final int kind;
    public final JavaDataStorage storage;

    public StorageCallback(JavaDataStorage javaDataStorage, int i) {
        this.kind = i;
        this.storage = javaDataStorage;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 expects a CorruptionException. Any other kind casts the argument to Context.
        switch (this.kind) {
            case 0:
                return JavaDataStorage.b(this.storage, (CorruptionException) obj);
            default:
                return JavaDataStorage.a(this.storage, (Context) obj);
        }
    }
}
