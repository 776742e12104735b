/*
 * Serves three callback roles from the same three fields: a datatransport critical section, a
 * Tasks continuation and a cancellation listener. Each method casts the fields to its own types,
 * so an instance must be built with the types of the role it is used in.
 */
package app.task;

import androidx.core.os.CancellationSignal;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Callback holding three captured values; each interface method forwards them
 * to its own static target.
 */
public final class TripleTaskAction implements CancellationSignal.OnCancelListener, SynchronizationGuard.CriticalSection, Continuation {
    public final Object field1;
    public final Object field2;
    public final Object field3;

    public TripleTaskAction(Object field1, Object field2, Object field3) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
    }

    @Override
    public Object execute() {
        // In this role field1 must be a DefaultScheduler, field2 a TransportContext and field3 an
        // EventInternal.
        return com.google.android.datatransport.runtime.scheduling.DefaultScheduler.a((com.google.android.datatransport.runtime.scheduling.DefaultScheduler) field1, (com.google.android.datatransport.runtime.TransportContext) field2, (com.google.android.datatransport.runtime.EventInternal) field3);
    }

    @Override
    public Object then(Task task) {
        // The finished task goes last, after the completion source, flag and token source.
        return com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks.a((com.google.android.gms.tasks.TaskCompletionSource) field1, (java.util.concurrent.atomic.AtomicBoolean) field2, (com.google.android.gms.tasks.CancellationTokenSource) field3, task);
    }

    @Override
    public void onCancel() {
        // The Transition is passed between the two Runnables, in field order.
        androidx.transition.FragmentTransitionSupport.a((Runnable) field1, (androidx.transition.Transition) field2, (Runnable) field3);
    }
}
