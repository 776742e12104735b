/*
 * Places a table cell over the parent's full height, starting where the given reference ends.
 */
package com.evdatro.aero.alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AlertHistoryTableColumn2(private val reference:ConstrainedLayoutReference):(ConstrainScope)->Unit {
    override fun invoke(constr: ConstrainScope) {
        with(constr){
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(reference.end)
            // Takes 25 percent of the parent's width.
            width=Dimension.percent(.25f)
        }
    }
}
