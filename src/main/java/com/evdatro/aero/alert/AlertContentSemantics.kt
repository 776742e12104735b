/*
 * Adds semantics to the alert layout node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evdatro.aero.alert

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class AlertContentSemantics(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Exposes the measurer through semantics as the node's design info provider.
        semantics.setDesignInfoProvider(measurer)
    }
}
