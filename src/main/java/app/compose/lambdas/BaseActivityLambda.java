/*
 * Turns a BaseActivity into a Compose callback that takes a Composer and an Integer. Kind 0 goes
 * to onCreateProvideContent and every other kind to onCreateContent.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.base.BaseActivity;

import kotlin.jvm.functions.Function2;

public final class BaseActivityLambda implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ BaseActivity activity;

    public BaseActivityLambda(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The Integer is unboxed before the call, so a null second argument fails with a
                // NullPointerException before the activity method runs.
                return BaseActivity.onCreateProvideContent(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return BaseActivity.onCreateContent(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
