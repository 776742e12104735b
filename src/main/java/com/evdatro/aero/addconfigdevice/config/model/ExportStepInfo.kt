/*
 * Holds an export step index and reports it through the shared step property.
 */
package com.evdatro.aero.addconfigdevice.config.model

import androidx.annotation.Keep
import androidx.compose.runtime.Stable

@Keep
@Stable
data class ExportStepInfo(val exportStep: Int) :BaseConfigStepInfo() {

    override val step: Int
        get() = exportStep

    /**
     * The two named exportStep values are 0 and 1.
     */
    companion object {
        const val STEP_ONE = 0
        const val STEP_TWO = 1
    }
}
