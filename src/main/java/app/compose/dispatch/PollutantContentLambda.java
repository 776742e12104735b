/*
 * Wraps two ColumnScope content callbacks as one Function3, with kind fixed by the constructor
 * used. The (boolean, String) constructor gives kind 0, which forwards the flag and title to
 * titledColumnContent; the (Pollutant, boolean) constructor gives kind 1, which forwards to
 * pollutantColumnContent. The value field holds the title or the pollutant and is cast back in
 * invoke.
 */
package app.compose.dispatch;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import com.evdatro.aero.display.DataDisplayActivityKt;
import com.evdatro.aero.historydata.HistoryDataActivityKt;
import com.evdatro.business.pollutant.Pollutant;

import kotlin.jvm.functions.Function3;

public final class PollutantContentLambda implements Function3 {
    public final boolean enabled;
    public final Object value;
    /**
     * Only 0 and 1 are ever set by the constructors; the default label shares the kind 1 branch.
     */
    public final int kind;

    public PollutantContentLambda(boolean enabled, String title) {
        this.kind = 0;
        this.enabled = enabled;
        this.value = title;
    }

    public PollutantContentLambda(Pollutant pollutant, boolean enabled) {
        this.kind = 1;
        this.enabled = enabled;
        this.value = pollutant;
    }

    @Override
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScope scope;
        Composer composer;
        int changed;
        Pollutant p;
        boolean isShowLineChart;
        switch (this.kind) {
            case 0:
                // This branch passes the flag before the title, while the pollutant branch passes
                // the pollutant before the flag, matching each target's parameter order.
                isShowLineChart = this.enabled;
                String title = (String)this.value;
                scope = (ColumnScope)scopeArg;
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                return HistoryDataActivityKt.titledColumnContent(isShowLineChart, title, scope, composer, changed);
            case 1:
            default:
                p = (Pollutant)this.value;
                scope = (ColumnScope)scopeArg;
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                return DataDisplayActivityKt.pollutantColumnContent(p, this.enabled, scope, composer, changed);
        }
    }
}
