/*
 * Implements Firebase's Provider with a kind switch so one class can supply two different values.
 * get casts the stored argument to FirebaseApp for kind 0 or to String for any other kind, and
 * returns the result of the matching static call.
 */
package app.firebase.wrappers;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class DelegatingProvider implements Provider {
    public final int kind;
    /**
     * Must be a FirebaseApp when kind is 0 and a String otherwise; the check happens only as a
     * cast inside get.
     */
    public final Object argument;

    public DelegatingProvider(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                return FirebaseInstallations.e((FirebaseApp) this.argument);
            default:
                return ComponentDiscovery.a((String) this.argument);
        }
    }
}
