/*
 * Function1 that casts its argument to Pollutant and returns the text from pollutantToText; a
 * non-Pollutant argument throws ClassCastException.
 */
package com.evdatro.aero.display;

import com.evdatro.business.pollutant.Pollutant;

import kotlin.jvm.functions.Function1;

public final class SelectedPollutantMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return DataDisplayRepository$saveSelectedPollutants$2.pollutantToText((Pollutant) obj);
    }
}
