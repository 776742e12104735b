/*
 * Packs three static calls that each take a target object and a boolean into one Runnable, so they
 * can be passed wherever a Runnable is accepted. Kinds 0 and 1 cast the target to
 * FirebaseInstallations and call two different static methods; any other kind casts it to a View
 * for ViewUtils.a.
 */
package app.firebase.wrappers;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.firebase.installations.FirebaseInstallations;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Captured at construction, so run uses the value from when the Runnable was built, not one
     * read at run time.
     */
    public final boolean flag;

    public DispatchRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                FirebaseInstallations.c((FirebaseInstallations) this.target, this.flag);
                return;
            case 1:
                FirebaseInstallations.b((FirebaseInstallations) this.target, this.flag);
                return;
            // Any kind other than 0 or 1, so the target must then be a View.
            default:
                ViewUtils.a((View) this.target, this.flag);
                return;
        }
    }
}
