/*
 * Forwards transition cancel, pause and resume events to the matching single-argument listener
 * callbacks.
 */
package app.transition;

import androidx.transition.Transition;

public abstract class TransitionStateChange {
    /**
     * In all three forwarders, isReverse is dropped and only the transition reaches the listener.
     */
    public static void notifyCancel(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        listener.onTransitionCancel(transition);
    }

    public static void notifyPause(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        listener.onTransitionPause(transition);
    }

    public static void notifyResume(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        listener.onTransitionResume(transition);
    }
}
