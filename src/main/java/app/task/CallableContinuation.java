/*
 * Runs as a Tasks continuation: when the preceding task finishes, then hands that task and the
 * callable captured at construction to one of four static CrashlyticsWorker methods and returns
 * its result to the task chain.
 */
package app.task;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Continuation that passes its {@code callable} and the finished task to the
 * CrashlyticsWorker method picked by {@code selector}.
 */
public final class CallableContinuation implements Continuation {
    public final java.util.concurrent.Callable callable;
    public final int selector;

    public CallableContinuation(java.util.concurrent.Callable callable, int selector) {
        this.callable = callable;
        this.selector = selector;
    }

    @Override
    public Object then(Task task) {
        // Selectors 0, 1 and 2 pick distinct methods; every other value, including negatives, uses
        // the fourth.
        switch (selector) {
            case 0: return com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker.b(callable, task);
            case 1: return com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker.g(callable, task);
            case 2: return com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker.a(callable, task);
            default: return com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker.f(callable, task);
        }
    }
}
