/*
 * Places a table cell over the parent's full height, between the given reference's end and the
 * parent's end.
 */
package com.evdatro.aero.alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AlertHistoryTableColumn5(private val reference:ConstrainedLayoutReference):(ConstrainScope)->Unit{
    override fun invoke(constr: ConstrainScope) {
        with(constr){
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(reference.end)
            // No width is set here, so the default width applies within that span.
            end.linkTo(parent.end)
        }
    }
}
