/*
 * Wraps a StaticCallFunction1 as a java.util.function.Predicate: test passes the wrapped function
 * and the tested value to CalibrationViewModel.invokePredicate and returns its boolean.
 */
package com.evdatro.aero.addconfigdevice.config.calibration;

import app.functions.StaticCallFunction1;

import java.util.function.Predicate;

public final class CalibrationFilterPredicate implements Predicate {
    public final StaticCallFunction1 target;

    public CalibrationFilterPredicate(StaticCallFunction1 staticCallFunction1) {
        this.target = staticCallFunction1;
    }

    @Override
    public final boolean test(Object value) {
        return CalibrationViewModel.invokePredicate(target, value);
    }
}
