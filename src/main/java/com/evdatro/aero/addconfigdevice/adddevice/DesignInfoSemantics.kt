/*
 * Semantics block that sets the given measurer as the receiver's designInfoProvider, so the
 * measurer can be reached through that semantics property.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
            receiver
                .designInfoProvider = measurer
    }
}
