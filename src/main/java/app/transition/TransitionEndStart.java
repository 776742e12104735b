/*
 * Forwards transition end and start events to a listener's single-argument callbacks, discarding
 * the reverse flag.
 */
package app.transition;

import androidx.transition.Transition;

public abstract class TransitionEndStart {
    /**
     * isReverse is ignored, so listeners get the same call for forward and reversed transitions.
     */
    public static void notifyEnd(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        listener.onTransitionEnd(transition);
    }

    public static void notifyStart(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        listener.onTransitionStart(transition);
    }
}
