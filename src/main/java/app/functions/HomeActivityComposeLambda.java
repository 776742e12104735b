/*
 * Wraps a HomeActivity and a captured changed mask as a Compose Function2 whose invoke forwards
 * them, with the Composer and unboxed flags Compose supplies, to one of two static recompose entry
 * points picked by kind.
 */
package app.functions;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.home.HomeActivity;

import kotlin.jvm.functions.Function2;

public final class HomeActivityComposeLambda implements Function2 {
    // Selects which composable is recomposed.
    public final int kind;
    public final HomeActivity activity;
    public final int changed;

    public HomeActivityComposeLambda(HomeActivity homeActivity, int i, int i2) {
        this.kind = i2;
        this.activity = homeActivity;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 recomposes the main screen; any other value, not just 1, goes to the home page
        // branch.
        switch (this.kind) {
            case 0:
                return HomeActivity.recomposeMainScreen(this.activity, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return HomeActivity.recomposeAeroHomePage(this.activity, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
