/*
 * One Function3 class serves two unrelated lambdas, told apart by kind. Kind 0 renders the home
 * page content from the view model and two states it captured, plus the padding, Composer and
 * flags Compose passes in; every other kind forwards the three captures and three arguments to a
 * static method of the coroutine BufferedChannel class.
 */
package app.functions;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.evdatro.aero.home.HomeActivity;
import com.evdatro.aero.home.HomePageViewModel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

public final class HomeComposeLambda3 implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Parameter order is (first, kind, second, third), so the int sits in the second position
     * rather than last.
     */
    public HomeComposeLambda3(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                // Here invoke's arguments are padding, Composer and a boxed Integer; the Integer
                // is unboxed, so a null third argument throws before the page renders.
                return HomeActivity.aeroHomePageContent((HomePageViewModel) this.first, (MutableState) this.second, (State) this.third, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return BufferedChannel.a(this.first, (BufferedChannel) this.second, (SelectInstance) this.third, (Throwable) obj, obj2, (CoroutineContext) obj3);
        }
    }
}
