/*
 * Combines a HomePageViewModel with an int state and a general state so device edit and delete
 * events, arriving as kotlin Pair values, can be handled through one Function1. Variant 0 passes
 * everything to DeviceViewKt.onDeviceEditEvent and any other value passes it to
 * onDeviceDeleteEvent. Both handlers receive the same captured state objects.
 */
package com.evdatro.aero.devicedata;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.evdatro.aero.home.HomePageViewModel;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class HomePageStateAction implements Function1 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final int variant;
    public final HomePageViewModel viewModel;
    public final MutableIntState intState;
    public final MutableState mutableState;

    public HomePageStateAction(HomePageViewModel homePageViewModel, MutableIntState mutableIntState, MutableState mutableState, int variant) {
        this.variant = variant;
        this.viewModel = homePageViewModel;
        this.intState = mutableIntState;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object value) {
        // Only 0 means edit; a variant of 1, or any other number, goes to the delete handler.
        switch (variant) {
            case 0:
                {
                    MutableState mutableState = this.mutableState;
                    Pair pair = (Pair) value;
                    return DeviceViewKt.onDeviceEditEvent(viewModel, intState, mutableState, pair);
                }
            default:
                {
                    MutableState mutableState = this.mutableState;
                    Pair pair = (Pair) value;
                    return DeviceViewKt.onDeviceDeleteEvent(viewModel, intState, mutableState, pair);
                }
        }
    }
}
