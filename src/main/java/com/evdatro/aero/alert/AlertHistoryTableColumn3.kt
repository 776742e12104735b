/*
 * Places a table cell over the parent's full height, starting where the given reference ends.
 */
package com.evdatro.aero.alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AlertHistoryTableColumn3(private val reference:ConstrainedLayoutReference):(ConstrainScope)->Unit {
    override fun invoke(constr: ConstrainScope) {
        with(constr){
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(reference.end)
            // Takes 20 percent of the parent's width, where columns 2 and 4 take 25.
            width=Dimension.percent(.2f)
        }
    }
}
