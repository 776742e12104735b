/*
 * Defers one of several library calls behind a single Runnable. The constructor stores an untyped
 * target and an int selector. run() switches on the selector, casts the target to the type that
 * branch expects and invokes the matching call. Because the target is held as Object, the caller
 * must pair each kind with the right target type; a mismatched pair only fails when run()
 * executes, with a ClassCastException.
 */
package app.dispatch;

import android.app.Activity;

import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.Actual_androidKt;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.core.app.ActivityCompat;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;

import com.evdatro.business.ble.BleIdleMonitor;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.installations.FirebaseInstallations;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    /**
     * Read on each run(). Values 0 through 13 pick a named branch, and any other value, negative
     * or larger, falls to the carousel branch.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable(Object fn, int kind) {
        this.kind = kind;
        this.target = fn;
    }

    @Override
    public final void run() {
        // Example: new ActionRunnable(monitor, 10).run() casts monitor to BleIdleMonitor and
        // passes it to handleTimeout. Kinds 4 and 11 call a method on the target itself rather
        // than a static helper.
        switch (this.kind) {
            case 0: SearchBar.b((SearchBar) this.target); break;
            case 1: TextInputLayout.a((TextInputLayout) this.target); break;
            case 2: UserMetadata.a((UserMetadata) this.target); break;
            case 3: FirebaseInstallations.d((FirebaseInstallations) target); break;
            case 4: ((MainThreadDisposable) target).onDispose(); break;
            case 5: RippleHostView.a((RippleHostView) this.target); break;
            case 6: Actual_androidKt.a((Function0) this.target); break;
            case 7: AndroidContentCaptureManager.a((AndroidContentCaptureManager)target); break;
            case 8: TextInputServiceAndroid.a((TextInputServiceAndroid)target); break;
            case 9: RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) target); break;
            case 10: BleIdleMonitor.handleTimeout((BleIdleMonitor) target); break;
            case 11: ((Disposable) target).dispose(); break;
            case 12: WorkInitializer.b((WorkInitializer) target); break;
            case 13:  ActivityCompat.a((Activity)target); break;
            default:
                CarouselLayoutManager.a((CarouselLayoutManager) target);
                break;
        }
    }
}
