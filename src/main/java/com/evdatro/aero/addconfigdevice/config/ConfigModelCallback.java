/*
 * Routes a single-argument callback to one of thirty operations, each given the captured
 * ConfigDeviceViewModel. The operations form three groups by argument type. Pair events come from
 * the BACnet, export and LoRa screens. TypedArray resources fill option lists. Results of device
 * writes arrive as byte arrays on success and as Throwables on error. The argument is cast without
 * any check, so the id chosen at construction must match the kind of value the caller will pass.
 */
package com.evdatro.aero.addconfigdevice.config;

import android.content.res.TypedArray;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ConfigModelCallback implements Function1 {
    /**
     * Write ids come in pairs. Each odd id from 5 through 21 takes a successful write's byte
     * array, and the even id after it takes that write's Throwable; for example, 9 and 10 handle
     * upload frequency. Any id above 28 or below 0 falls to the LoRa event handler.
     */
    public final int classId;
    public final ConfigDeviceViewModel viewModel;

    public ConfigModelCallback(ConfigDeviceViewModel configDeviceViewModel, int id) {
        this.classId = id;
        this.viewModel = configDeviceViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.classId) {
            // Ids 0 and 1 take Pair events for the MS/TP and IP BACnet setups. Ids 2 through 4
            // fill the TX power and frequency option lists from a TypedArray.
            case 0:
                return BACnetConfigKt.handleBACnetMstpConfigEvent(this.viewModel, (Pair) argument);
            case 1:
                return BACnetConfigKt.handleBACnetIpConfigEvent(this.viewModel, (Pair) argument);
            case 2:
                return ConfigDeviceViewModel.fillTxPowerOptions(this.viewModel, (TypedArray) argument);
            case 3:
                return ConfigDeviceViewModel.fillFrequencyOptionsSecond(this.viewModel, (TypedArray) argument);
            case 4:
                return ConfigDeviceViewModel.fillFrequencyOptions(this.viewModel, (TypedArray) argument);
            case 5:
                return ConfigDeviceViewModel.writeBacnetMsSuccess(this.viewModel, (byte[]) argument);
            case 6:
                return ConfigDeviceViewModel.writeBacnetMsError(this.viewModel, (Throwable) argument);
            case 7:
                return ConfigDeviceViewModel.writeModBusRtuSuccess(this.viewModel, (byte[]) argument);
            case 8:
                return ConfigDeviceViewModel.writeModBusRtuError(this.viewModel, (Throwable) argument);
            case 9:
                return ConfigDeviceViewModel.writeUploadFrequencySuccess(this.viewModel, (byte[]) argument);
            case 10:
                return ConfigDeviceViewModel.writeUploadFrequencyError(this.viewModel, (Throwable) argument);
            case 11:
                return ConfigDeviceViewModel.writeExportSuccess(this.viewModel, (byte[]) argument);
            case 12:
                return ConfigDeviceViewModel.writeExportError(this.viewModel, (Throwable) argument);
            case 13:
                return ConfigDeviceViewModel.writeMqttSuccess(this.viewModel, (byte[]) argument);
            case 14:
                return ConfigDeviceViewModel.writeMqttError(this.viewModel, (Throwable) argument);
            case 15:
                return ConfigDeviceViewModel.writeMonitoringFrequencySuccess(this.viewModel, (byte[]) argument);
            case 16:
                return ConfigDeviceViewModel.writeMonitoringFrequencyError(this.viewModel, (Throwable) argument);
            case 17:
                return ConfigDeviceViewModel.writeBacnetIpSuccess(this.viewModel, (byte[]) argument);
            case 18:
                return ConfigDeviceViewModel.writeBacnetIpError(this.viewModel, (Throwable) argument);
            case 19:
                return ConfigDeviceViewModel.writeLoRaSuccess(this.viewModel, (byte[]) argument);
            case 20:
                return ConfigDeviceViewModel.writeLoRaError(this.viewModel, (Throwable) argument);
            case 21:
                return ConfigDeviceViewModel.writeModBusIpSuccess(this.viewModel, (byte[]) argument);
            case 22:
                return ConfigDeviceViewModel.writeModBusIpError(this.viewModel, (Throwable) argument);
            // Ids 23 through 27 form a second block of TypedArray option fillers, placed after the
            // write pairs.
            case 23:
                return ConfigDeviceViewModel.fillParityOptions(this.viewModel, (TypedArray) argument);
            case 24:
                return ConfigDeviceViewModel.fillRateOptions(this.viewModel, (TypedArray) argument);
            case 25:
                return ConfigDeviceViewModel.fillTransmissionTimeOptions(this.viewModel, (TypedArray) argument);
            case 26:
                return ConfigDeviceViewModel.fillDataRateOptions(this.viewModel, (TypedArray) argument);
            case 27:
                return ConfigDeviceViewModel.fillAdrFunctionOptions(this.viewModel, (TypedArray) argument);
            // Both id 28 and the default take Pair events, so an unlisted id is still cast to
            // Pair.
            case 28:
                return ExportConfigViewKt.handleExportEvent(this.viewModel, (Pair) argument);
            default:
                return LoraConfigViewKt.handleLoRaEvent(this.viewModel, (Pair) argument);
        }
    }
}
