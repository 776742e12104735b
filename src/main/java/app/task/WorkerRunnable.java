/*
 * Makes one of two static, argument-free calls on whichever thread runs it; the selector alone
 * decides which.
 */
package app.task;

/**
 * Runnable that calls the static method picked by {@code selector}.
 */
public final class WorkerRunnable implements Runnable {
    public final int selector;

    public WorkerRunnable(int selector) {
        this.selector = selector;
    }

    @Override
    public void run() {
        // Selector 0 reaches CrashlyticsWorker; every other value reaches
        // AlarmManagerSchedulerBroadcastReceiver.
        switch (selector) {
            case 0: com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker.c(); return;
            default: com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver.a(); return;
        }
    }
}
