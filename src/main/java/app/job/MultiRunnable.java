/*
 * Defers one of three four-argument calls until run: Crashlytics UserMetadata, FileLogger.writeLog
 * or the datatransport DefaultScheduler, with the captured values cast to that call's parameter
 * types in order.
 */
package app.job;

/**
 * Runnable holding four captured values that it passes to the static method
 * picked by {@code selector}.
 */
public final class MultiRunnable implements Runnable {
    public final int selector;
    public final Object field1;
    public final Object field2;
    public final Object field3;
    public final Object field4;

    /**
     * Selector comes first, then the four values exactly as the chosen call expects them; selector
     * 1, for example, needs a File followed by three Strings.
     */
    public MultiRunnable(int selector, Object field1, Object field2, Object field3, Object field4) {
        this.selector = selector;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
    }

    @Override
    public void run() {
        // Any selector other than 0 or 1 reaches DefaultScheduler, so a wrong selector surfaces as
        // ClassCastException inside run, not at construction.
        switch (selector) {
            case 0: com.google.firebase.crashlytics.internal.metadata.UserMetadata.c((com.google.firebase.crashlytics.internal.metadata.UserMetadata) field1, (String) field2, (java.util.Map) field3, (java.util.List) field4); return;
            case 1: com.evdatro.base.log.FileLogger.writeLog((java.io.File) field1, (String) field2, (String) field3, (String) field4); return;
            default: com.google.android.datatransport.runtime.scheduling.DefaultScheduler.b((com.google.android.datatransport.runtime.scheduling.DefaultScheduler) field1, (com.google.android.datatransport.runtime.TransportContext) field2, (com.google.android.datatransport.TransportScheduleCallback) field3, (com.google.android.datatransport.runtime.EventInternal) field4); return;
        }
    }
}
