/*
 * Lets one Function3 class serve as either a column body or a lazy-grid item body, chosen by kind.
 * Each call casts the scope, takes the Composer, unboxes the changed mask and passes them with the
 * captured State to the matching top-level content function.
 */
package app.compose.dispatch;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.evdatro.aero.devicedata.MainContentViewKt;
import com.evdatro.aero.historydata.HistoryDataActivityKt;

import kotlin.jvm.functions.Function3;

public final class ColumnContentLambda implements Function3 {
    /**
     * 0 treats the scope argument as a ColumnScope; every other value treats it as a
     * LazyGridItemScope, so a wrong kind shows up as a ClassCastException only when invoke runs.
     */
    public final int kind;
    public final State state;

    public ColumnContentLambda(int kind, State state) {
        this.kind = kind;
        this.state = state;
    }

    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ColumnScope scope = (ColumnScope)scopeArg;
                Composer composer = (Composer)composerArg;
                // Unboxing the changed argument means a null here throws NullPointerException
                // before any content is called.
                int changed = (Integer)changedArg;
                return HistoryDataActivityKt.stateColumnContent(this.state, scope, composer, changed);
            }

            default: {
                LazyGridItemScope scope = (LazyGridItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return MainContentViewKt.stateGridItemContent(this.state, scope, composer, changed);
            }
        }
    }
}
