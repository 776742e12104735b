/*
 * An Executor that either posts each runnable to a Handler or hands it, along with a
 * Choreographer, to a static text-input helper. A fixed integer chosen at construction decides
 * which route is used.
 */
package app.text;

import android.os.Handler;
import android.view.Choreographer;

import androidx.compose.ui.text.input.TextInputServiceAndroid_androidKt;

import java.util.concurrent.Executor;

public final class PostingExecutor implements Executor {
    // 0 posts to a Handler, anything else goes through a Choreographer.
    public final int type;
    public final Object target;

    /**
     * The target must be a Handler when the type is 0 and a Choreographer otherwise. A mismatch
     * throws a ClassCastException on the first execute call.
     */
    public PostingExecutor(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                ((Handler) this.target).post(runnable);
                break;
            default:
                TextInputServiceAndroid_androidKt.b((Choreographer) this.target, runnable);
                break;
        }
    }
}
