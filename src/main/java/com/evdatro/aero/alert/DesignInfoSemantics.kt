/*
 * Semantics block that registers the given measurer as the node's design info provider when
 * applied to a receiver.
 */
package com.evdatro.aero.alert

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

private class DesignInfoSemantics(private val measurer: Measurer2) :
    ( SemanticsPropertyReceiver ) -> Unit {
    override fun invoke( receiver: SemanticsPropertyReceiver ) {
        receiver.setDesignInfoProvider( measurer )
    }
}
