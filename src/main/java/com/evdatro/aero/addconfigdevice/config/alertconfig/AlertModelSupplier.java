/*
 * Turns one AlertConfigViewModel into three zero-argument actions: the view model's create and
 * delete callbacks, and the creation screen's create-alert action. The id from the constructor
 * selects the action. Any value other than 0 and 1 gives the screen's create action.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig;

import kotlin.jvm.functions.Function0;

public final class AlertModelSupplier implements Function0 {
    public final int classId;
    public final AlertConfigViewModel viewModel;

    public AlertModelSupplier(AlertConfigViewModel alertConfigViewModel, int id) {
        this.classId = id;
        this.viewModel = alertConfigViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return AlertConfigViewModel.createAlertCallback(this.viewModel);
            case 1:
                return AlertConfigViewModel.deleteAlertCallback(this.viewModel);
            default:
                return CreateNewAlertKt.createAlertAction(this.viewModel);
        }
    }
}
