/*
 * Carries the arguments for one of two constraint-layout item bodies so the body can be replayed
 * as a Function2. Variant 0 renders a CalibrationItemInfo through
 * CalibrationViewKt.recomposeConstrainedItem, and any other variant renders an alert record
 * through AlertDataViewKt.recomposeAlertRecordItem. The three Object fields are shared between the
 * branches and hold different types in each, so callers must pass objects that match the variant
 * they choose. Both branches forward the captured changed and default flags, then the Composer and
 * the call-time int.
 */
package com.evdatro.aero.addconfigdevice.config.calibration;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.evdatro.aero.alert.AlertDataViewKt;
import com.evdatro.base.database.AlertEntity;
import com.evdatro.base.database.AlertRecordEntity;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function2;

public final class ConstrainedItemComposable implements Function2 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    /**
     * In variant 0 these three hold a ConstraintLayoutScope, a ConstrainedLayoutReference and a
     * CalibrationItemInfo; otherwise they hold an AlertEntity, an AlertRecordEntity and a
     * Modifier.
     */
    public final Object scopeOrAlert;
    public final Object referenceOrRecord;
    public final Object itemOrModifier;
    public final ClickEvent clickEvent;
    public final int changedFlags;
    public final int defaultFlags;

    public ConstrainedItemComposable(Object scopeOrAlert, Object referenceOrRecord, Object itemOrModifier, ClickEvent clickEvent, int changed, int defaults, int variant) {
        this.variant = variant;
        this.scopeOrAlert = scopeOrAlert;
        this.referenceOrRecord = referenceOrRecord;
        this.itemOrModifier = itemOrModifier;
        this.clickEvent = clickEvent;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    // A wrong type stored for this variant only shows up here, when invoke runs,
                    // as a ClassCastException; a null field passes the cast unchanged.
                    ConstraintLayoutScope scope = (ConstraintLayoutScope) this.scopeOrAlert;
                    ConstrainedLayoutReference reference = (ConstrainedLayoutReference) this.referenceOrRecord;
                    CalibrationItemInfo itemInfo = (CalibrationItemInfo) this.itemOrModifier;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return CalibrationViewKt.recomposeConstrainedItem(scope, reference, itemInfo, clickEvent, changedFlags, defaultFlags, composer, intValue);
                }
            default:
                {
                    AlertEntity alert = (AlertEntity) this.scopeOrAlert;
                    AlertRecordEntity record = (AlertRecordEntity) this.referenceOrRecord;
                    Modifier modifier = (Modifier) this.itemOrModifier;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changedObject;
                    return AlertDataViewKt.recomposeAlertRecordItem(alert, record, modifier, clickEvent, changedFlags, defaultFlags, composer, intValue);
                }
        }
    }
}
