/*
 * Wraps a DefaultHeartBeatController as a Callable whose call returns the result of
 * DefaultHeartBeatController.a for kind 0 and of DefaultHeartBeatController.d for any other kind.
 */
package app.heartbeat.callables;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.util.concurrent.Callable;

public final class HeartBeatCallable implements Callable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ DefaultHeartBeatController controller;

    public HeartBeatCallable(DefaultHeartBeatController defaultHeartBeatController, int i) {
        this.kind = i;
        this.controller = defaultHeartBeatController;
    }

    @Override 
    public final Object call() {
        // Kind is final, so one instance runs the same branch on every call.
        switch (this.kind) {
            case 0:
                return DefaultHeartBeatController.a(this.controller);
            default:
                return DefaultHeartBeatController.d(this.controller);
        }
    }
}
