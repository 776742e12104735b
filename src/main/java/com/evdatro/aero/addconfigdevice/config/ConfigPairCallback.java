/*
 * Passes a Pair event, together with the captured view model, to the MQTT, ModBus RTU or ModBus IP
 * handler. The id given at construction fixes which handler runs.
 */
package com.evdatro.aero.addconfigdevice.config;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ConfigPairCallback implements Function1 {
    public final int classId;
    public final ConfigDeviceViewModel viewModel;

    public ConfigPairCallback(ConfigDeviceViewModel configDeviceViewModel, int id) {
        this.classId = id;
        this.viewModel = configDeviceViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.classId) {
            case 0:
                return MQTTConfigViewKt.handleMqttEvent(this.viewModel, (Pair) argument);
            case 1:
                return ModBusConfigViewKt.handleRtuEvent(this.viewModel, (Pair) argument);
            default:
                return ModBusConfigViewKt.handleIpEvent(this.viewModel, (Pair) argument);
        }
    }
}
