/*
 * Forwards a no-argument call to the model's onCloseClick, so it can serve as a plain callback.
 */
package com.evdatro.aero.ui.widget.customdialog

class CloseDialogAction(private val model: ISelectDataViewModel) : () -> Unit {
    override fun invoke() {
        model.onCloseClick()
    }
}
