/*
 * Declares one static composition local per screen view model, so composables can read a view
 * model provided higher in the tree instead of taking it as a parameter. Each default calls
 * error(), so reading a local with no provider above it throws IllegalStateException during
 * composition. Because the locals are static, replacing a provided value recomposes the whole
 * providing subtree rather than only its readers.
 */
package com.evdatro.aero

import androidx.compose.runtime.staticCompositionLocalOf

import com.evdatro.aero.addconfigdevice.adddevice.AddDeviceViewModel
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceViewModel
import com.evdatro.aero.addconfigdevice.config.alertconfig.AlertConfigViewModel
import com.evdatro.aero.addconfigdevice.config.calibration.CalibrationViewModel
import com.evdatro.aero.addconfigdevice.connect.ConnectBleViewModel
import com.evdatro.aero.devicedata.DeviceDataViewModel
import com.evdatro.aero.historydata.HistoryDataViewModel
import com.evdatro.aero.home.HomePageViewModel
import com.evdatro.aero.search.SearchDeviceViewModel
import com.evdatro.aero.splashlogin.SplashLoginViewModel

/**
 * Screens that read this local need an enclosing CompositionLocalProvider binding, as in
 * LocaleLoginViewModel provides viewModel; the name must be spelled as declared here.
 */
val LocaleLoginViewModel =
    staticCompositionLocalOf<SplashLoginViewModel> { error("SplashLoginViewModel not provided") }
val LocalAddDeviceViewModel=
    staticCompositionLocalOf<AddDeviceViewModel> { error("AddDeviceViewModel not provided") }
val LocalDeviceDataViewModel =
    staticCompositionLocalOf<DeviceDataViewModel> { error("DeviceDataViewModel not provided") }
val LocalDeviceConfigViewModel =
    staticCompositionLocalOf<ConfigDeviceViewModel> { error("ConfigDeviceViewModel not provided") }
val LocalConnectBleViewModel =
    staticCompositionLocalOf<ConnectBleViewModel> { error("ConnectBleViewModel not provided") }
val LocalAlertConfigViewModel =
    staticCompositionLocalOf<AlertConfigViewModel> { error("AlertConfigViewModel not provided") }
val LocalCalibrationViewModel =
    staticCompositionLocalOf<CalibrationViewModel> { error("CalibrationViewModel not provided") }
val LocalHomePageViewModel =
    staticCompositionLocalOf<HomePageViewModel> { error("HomePageViewModel not provided") }
val LocalSearchDeviceViewModel =
    staticCompositionLocalOf<SearchDeviceViewModel> { error("SearchDeviceViewModel not provided") }
val LocalHistoryDataViewModel =
    staticCompositionLocalOf<HistoryDataViewModel> { error("HistoryDataViewModel not provided") }
