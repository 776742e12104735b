/*
 * Captures a ClickEvent, a ConfigContent and an int. When called, it passes them, with the
 * Composer and flag int it receives, to the item renderer for BACnet MS/TP, LoRa or ModBus RTU.
 * The id given at construction picks the renderer, and the same captured objects are reused on
 * every call.
 */
package com.evdatro.aero.addconfigdevice.config;

import androidx.compose.runtime.Composer;

import com.evdatro.aero.addconfigdevice.uistate.ConfigContent;
import com.evdatro.business.event.ClickEvent;

import kotlin.jvm.functions.Function2;

public final class ConfigProtocolComposable implements Function2 {
    public final int classId;
    public final ClickEvent clickEvent;
    public final ConfigContent configContent;
    public final int changed;

    public ConfigProtocolComposable(ClickEvent clickEvent, ConfigContent configContent, int changed, int id) {
        this.classId = id;
        this.clickEvent = clickEvent;
        this.configContent = configContent;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int id = this.classId;
        ConfigContent configContent = this.configContent;
        ClickEvent clickEvent = this.clickEvent;
        Composer composer = (Composer) composerObject;
        int intValue = ((Integer) flagsObject).intValue();
        switch (id) {
            case 0:
                return BACnetConfigKt.renderBACnetMSTPItems(clickEvent, configContent, this.changed, composer, intValue);
            case 1:
                return LoraConfigViewKt.updateLoRaItemsScope(clickEvent, configContent, this.changed, composer, intValue);
            default:
                return ModBusConfigViewKt.renderRtuItems(clickEvent, configContent, this.changed, composer, intValue);
        }
    }
}
