/*
 * Holds the inputs of a selectable option row so the row can be run later through Function2. Both
 * branches forward the modifier, selected flag, click callback and both flag ints in the same
 * order. Only the option object and the target body differ: variant 0 uses
 * CalibrationViewKt.recomposeOptionRow and every other variant uses
 * UnitSettingActivityKt.recomposeUnitOptionRow.
 */
package com.evdatro.aero.addconfigdevice.config.calibration;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.evdatro.aero.unit.UnitOption;
import com.evdatro.aero.unit.UnitSettingActivityKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OptionRowComposable implements Function2 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final Modifier modifier;
    // A String label or a UnitOption, depending on the variant.
    public final Object option;
    /**
     * Passed through unchanged to either row body; this class never reads it itself.
     */
    public final boolean selected;
    public final Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public OptionRowComposable(Modifier modifier, Object option, boolean selected, Function0 onClick, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.option = option;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Any variant other than 0, not only 1, treats option as a UnitOption, so a String stored
        // there with such a variant throws ClassCastException at invoke.
        switch (variant) {
            case 0:
                {
                    String label = (String) this.option;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return CalibrationViewKt.recomposeOptionRow(modifier, label, selected, onClick, changedFlags, defaultFlags, composer, intValue);
                }
            default:
                {
                    UnitOption unitOption = (UnitOption) this.option;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return UnitSettingActivityKt.recomposeUnitOptionRow(modifier, unitOption, selected, onClick, changedFlags, defaultFlags, composer, intValue);
                }
        }
    }
}
