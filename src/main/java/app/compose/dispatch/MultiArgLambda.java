/*
 * Packs three two-argument recomposition callbacks into one Function2, keeping their inputs in
 * untyped fields and casting them back in invoke according to kind. Kind 0 rebuilds a titled
 * action from a String and a Function0, kind 1 a pollutant item from a Pollutant and a Function1,
 * and any other kind the login fields from two Strings. The second constructor fixes kind to 2 so
 * the login case can be built from typed String arguments.
 */
package app.compose.dispatch;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.display.DataDisplayActivityKt;
import com.evdatro.aero.historydata.HistoryDataActivityKt;
import com.evdatro.aero.splashlogin.LoginWidgetKt;
import com.evdatro.business.pollutant.Pollutant;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiArgLambda implements Function2 {
    /**
     * What first and second must hold depends on kind; a mismatch is not caught at construction
     * and fails with ClassCastException only when invoke runs.
     */
    public final Object first;
    public final boolean flag;
    public final Object second;
    /**
     * Passed through as a separate int ahead of the Composer, distinct from the changed mask
     * supplied on each call.
     */
    public final int composeFlags;
    public final int kind;

    public MultiArgLambda(Object first, boolean flag, Function second, int composeFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.composeFlags = composeFlags;
    }

    /**
     * Kind 2 has no explicit case in invoke; it reaches the default branch, which any kind other
     * than 0 or 1 would also reach.
     */
    public MultiArgLambda(String first, String second, boolean flag, int composeFlags) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.composeFlags = composeFlags;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        int changed;
        // Each branch passes first, flag, second and composeFlags in that order; for kind 1, for
        // instance, a Pollutant and a Function1 reach recomposePollutantItem.
        switch (this.kind) {
            case 0:
                String title = (String)this.first;
                Function0 onClick = (Function0)this.second;
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                return HistoryDataActivityKt.recomposeTitledAction(title, this.flag, onClick, this.composeFlags, composer, changed);
            case 1:
                Pollutant pollutant = (Pollutant)this.first;
                Function1 onSelect = (Function1)this.second;
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                return DataDisplayActivityKt.recomposePollutantItem(pollutant, this.flag, onSelect, this.composeFlags, composer, changed);
            default:
                String firstText = (String)this.first;
                String secondText = (String)this.second;
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                return LoginWidgetKt.recomposeLoginFields(firstText, secondText, this.flag, this.composeFlags, composer, changed);
        }
    }
}
