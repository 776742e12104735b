/*
 * Acts as a semantics block that registers the measurer as the layout's design-info provider on
 * the given semantics receiver, via setDesignInfoProvider.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class EditeDialogDesignInfo(private val measurer: Measurer2): ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(semanticProps: SemanticsPropertyReceiver) {
        setDesignInfoProvider(
            semanticProps,
            measurer
        )
    }
}
