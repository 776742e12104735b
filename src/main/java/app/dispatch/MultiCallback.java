/*
 * One class stands in for many callback interfaces from AndroidX, Firebase, Play tasks, data
 * transport, Gson and OkHttp, so a single type can be registered wherever any of them is expected.
 * Each instance holds an untyped target and an int kind set at construction. Each interface method
 * casts the target to the type it needs and forwards to a static or instance call. Some methods
 * switch on kind to choose among related targets, while the rest ignore it. The caller must
 * therefore pair each kind with the right target type and register the object only as the
 * interface that pairing fits.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.View;

import androidx.core.util.Predicate;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.search.SearchBar;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Constructor;
import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.tasks.TasksKt;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

import predicates.PredicateDefaults;

public final class MultiCallback implements
        AccessibilityManagerCompat.TouchExplorationStateChangeListener,
        Deferred.DeferredHandler,
        Continuation,
        Transformer,
        ObjectConstructor,
        OnCompleteListener,
        EventListener.Factory,
        SynchronizationGuard.CriticalSection,
        Predicate,
        InputConnectionCompat.OnCommitContentListener {
    /**
     * Consulted by handle, then, construct, test and execute, and ignored by the other methods.
     * Each method has its own set of values, such as 3 to 5 for then and 12 to 14 for execute. A
     * kind that a method does not name goes to that method's default branch.
     */
    public final int kind;
    /**
     * Cast on every call, so a target whose type does not match the branch reached throws
     * ClassCastException at callback time rather than at construction.
     */
    public final Object target;

    public MultiCallback(Object fn, int kind) {
        this.kind = kind;
        this.target = fn;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean b) {
        // kind is not read here, so the target is always treated as a SearchBar.
        SearchBar.a((SearchBar) target, b);
    }

    @Override
    public void handle(Provider provider) {
        // Kind 1 routes to the native-component proxy. Every other kind, including 0, casts the
        // target to CrashlyticsRemoteConfigListener instead.
        switch (this.kind) {
            case 1: CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider); break;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.target, provider);
                break;
        }
    }

    @Override
    public Object then(Task task) {
        // The value returned becomes the continuation's result. Example: kind 4 with a
        // CountDownLatch target hands the latch and the finished task to Utils.a. Any kind other
        // than 3, 4 or 5 expects a SuccessContinuation target.
        switch (this.kind) {
            case 3:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) target, task);
            case 4:
                return Utils.a((CountDownLatch)target, task);
            case 5:
                return CrashlyticsWorker.d((Runnable)target, task);
            default:
                return CrashlyticsWorker.e((SuccessContinuation)target, task);
        }
    }

    @Override
    public Object apply(Object event) {
        // The incoming event must be a SessionEvent, and kind is not consulted.
        return EventGDTLogger.a((EventGDTLogger) target, (SessionEvent)event);
    }

    @Override
    public Object construct() {
        // Kind 8 expects a reflective Constructor as the target, and any other kind expects the
        // target to be a Class.
        switch (this.kind) {
            case 8: return ConstructorConstructor.s((Constructor) this.target);
            default:
                return ConstructorConstructor.e((Class) this.target);
        }
    }

    @Override
    public EventListener create(Call call) {
        return _UtilJvmKt.b((EventListener) target, call);
    }

    @Override
    public boolean test(Object o) {
        // Kind 16 passes the stored target and the argument to testEquals. Any other kind casts
        // the target to Predicate and passes it to testWith.
        switch (this.kind) {
            case 16: return PredicateDefaults.testEquals(target, o);
            default:
                return PredicateDefaults.testWith((Predicate) target, o);
        }
    }

    @Override
    public Predicate negate() {
        // negate, and the or and and methods below, pass this instance rather than the target to
        // PredicateDefaults, for kind 16 and for every other kind alike.
        switch (this.kind) {
            case 16: return PredicateDefaults.negate(this);
            default:
                return PredicateDefaults.negate(this);
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags,
                                   Bundle opts) {
        // The target is cast to View and forwarded with the content info, flags and options, and
        // kind is not consulted.
        return InputConnectionCompat.a((View) target, inputContentInfo, flags, opts);
    }

    @Override
    public Predicate or(Predicate p) {
        switch (this.kind) {
            case 16: return PredicateDefaults.or(this, p);
            default:
                return PredicateDefaults.or(this, p);
        }
    }

    @Override
    public Predicate and(Predicate p) {
        switch (this.kind) {
            case 16: return PredicateDefaults.and(this, p);
            default:
                return PredicateDefaults.and(this, p);
        }
    }

    @Override
    public Object execute() {
        // Critical-section body whose return value is the section's result. Kinds 12 and 13 call
        // the stores directly, 14 goes through Uploader, and any other kind runs the
        // WorkInitializer helper.
        switch (this.kind) {
            case 12: return ((EventStore) target).cleanUp();
            case 13: return ((ClientHealthMetricsStore) target).loadClientMetrics();
            case 14: return Uploader.c((Uploader) target);
            default:
                return WorkInitializer.a((WorkInitializer) target);
        }
    }

    @Override
    public void onComplete(Task task) {
        // Bridges task completion into coroutines: the target is cast to CompletableDeferred and
        // passed with the finished task to TasksKt.b, without reading kind.
        TasksKt.b((CompletableDeferred) target, task);
    }
}
