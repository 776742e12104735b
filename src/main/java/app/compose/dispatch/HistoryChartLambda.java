/*
 * Wraps two chart recomposition calls as one Function2 over the Composer and changed mask. The
 * item list, index, modifier and start and end values are captured at construction and passed on
 * unchanged; kind 0 forwards to recomposeChartContent and any other kind to recomposeChart.
 */
package app.compose.dispatch;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.evdatro.aero.historydata.HistoryChartKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class HistoryChartLambda implements Function2 {
    public final int startValue;
    public final Modifier modifier;
    public final int index;
    public final List items;
    public final int endValue;
    public final int kind;

    /**
     * The constructor takes items, index, modifier, startValue, endValue, kind, and invoke passes
     * the first five on in exactly that order, so reordering parameters here must match both
     * target signatures.
     */
    public HistoryChartLambda(List items, int index, Modifier modifier, int startValue, int endValue, int kind) {
        this.kind = kind;
        this.items = items;
        this.index = index;
        this.modifier = modifier;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches pass identical arguments, so kind alone decides which of the two chart
        // functions runs.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return HistoryChartKt.recomposeChartContent(this.items, this.index, this.modifier, this.startValue, this.endValue, composer, changed);
            }

            default: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return HistoryChartKt.recomposeChart(this.items, this.index, this.modifier, this.startValue, this.endValue, composer, changed);
            }
        }
    }
}
