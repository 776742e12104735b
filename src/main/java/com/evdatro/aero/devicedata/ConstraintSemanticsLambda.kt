/*
 * Sets the measurer as the node's designInfoProvider semantics property, exposing the measurer
 * through that property.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintSemanticsLambda(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
