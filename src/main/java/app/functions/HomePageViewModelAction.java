/*
 * Binds a HomePageViewModel to a no-argument callback whose invoke runs one of seven static setup
 * routines on that view model, chosen by kind, and returns the routine's result.
 */
package app.functions;

import com.evdatro.aero.home.HomePageViewModel;

import kotlin.jvm.functions.Function0;

public final class HomePageViewModelAction implements Function0 {
    // Selects which view model action invoke() runs.
    public final int kind;
    public final HomePageViewModel viewModel;

    public HomePageViewModelAction(HomePageViewModel homePageViewModel, int i) {
        this.kind = i;
        this.viewModel = homePageViewModel;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 map one to one onto the listed routines; 6 and any other value run the
        // add-alert listener setup, so an out-of-range kind does not throw.
        switch (this.kind) {
            case 0:
                return HomePageViewModel.initialize(this.viewModel);
            case 1:
                return HomePageViewModel.initTabInfoFlow(this.viewModel);
            case 2:
                return HomePageViewModel.initAlertListFlow(this.viewModel);
            case 3:
                return HomePageViewModel.initAlertRecordsFlow(this.viewModel);
            case 4:
                return HomePageViewModel.initAlertRecordMapFlow(this.viewModel);
            case 5:
                return HomePageViewModel.initAddDeviceListener(this.viewModel);
            default:
                return HomePageViewModel.initAddAlertListener(this.viewModel);
        }
    }
}
