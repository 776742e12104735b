/*
 * A Runnable that stores two objects and an integer selector, and when run casts the two objects
 * to the types the selected case expects and passes them to one static method. Selector values 0
 * through 6 each name a specific call, and every other value reaches the font callback call. The
 * casts happen only inside run(), so a wrongly paired object fails with a ClassCastException when
 * the task executes, not when it is built.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.room.TransactionExecutor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.List;
import java.util.Map;

public final class DispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    // Selects which call run() forwards to.
    public final int type;

    /**
     * The caller must pair the objects with what the chosen case casts to. For example, type 5
     * needs a Runnable as first and a TransactionExecutor as second.
     */
    public DispatchRunnable(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * This fixes type 3 and stores the Crashlytics object in second and the string in first. That
     * matches case 3 in run(), which reads them in that swapped order.
     */
    public DispatchRunnable(CrashlyticsCore crashlyticsCore, String str) {
        this.type = 3;
        this.second = crashlyticsCore;
        this.first = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                FragmentStrictMode.a((String) this.first, (Violation) this.second);
                break;
            case 1:
                CrashlyticsCore.h((CrashlyticsCore) this.first, (Map) this.second);
                break;
            case 2:
                CrashlyticsCore.c((CrashlyticsCore) this.first, (Throwable) this.second);
                break;
            case 3:
                CrashlyticsCore.d((CrashlyticsCore) this.second, (String) this.first);
                break;
            case 4:
                UserMetadata.b((UserMetadata) this.first, (List) this.second);
                break;
            case 5:
                TransactionExecutor.a((Runnable) this.first, (TransactionExecutor) this.second);
                break;
            case 6:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.first, (JobParameters) this.second);
                break;
            // Any selector outside 0 to 6, such as 7 or -1, lands here.
            default:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.first, (Typeface) this.second);
                break;
        }
    }
}
