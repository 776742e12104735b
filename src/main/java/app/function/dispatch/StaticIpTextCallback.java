/*
 * Routes text changes from four static IP input fields to StaticIpConfigActivity handlers, passing
 * the captured activity and MutableState with the new text. The kind picks which of the four
 * handlers receives the text.
 */
package app.function.dispatch;

import androidx.compose.runtime.MutableState;

import com.evdatro.aero.addconfigdevice.config.staticip.StaticIpConfigActivity;

import kotlin.jvm.functions.Function1;

public final class StaticIpTextCallback implements Function1 {
    public final StaticIpConfigActivity activity;
    public final int kind;
    public final MutableState state;

    public StaticIpTextCallback(StaticIpConfigActivity staticIpConfigActivity, MutableState mutableState, int i) {
        this.kind = i;
        this.activity = staticIpConfigActivity;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        MutableState mutableState = this.state;
        // Casting before the switch means a non-String argument fails for every kind. A null
        // argument still reaches the handler.
        String str = (String) obj;
        StaticIpConfigActivity staticIpConfigActivity = this.activity;
        // Kinds 0 to 2 map to the first three handlers. Kind 3 and any other value reach
        // onFourthTextChanged.
        switch (i) {
            case 0:
                return StaticIpConfigActivity.onFirstTextChanged(staticIpConfigActivity, mutableState, str);
            case 1:
                return StaticIpConfigActivity.onSecondTextChanged(staticIpConfigActivity, mutableState, str);
            case 2:
                return StaticIpConfigActivity.onThirdTextChanged(staticIpConfigActivity, mutableState, str);
            default:
                return StaticIpConfigActivity.onFourthTextChanged(staticIpConfigActivity, mutableState, str);
        }
    }
}
