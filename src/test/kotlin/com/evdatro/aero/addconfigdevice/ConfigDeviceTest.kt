package com.evdatro.aero.addconfigdevice

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import bledevice.StandInBleDevice
import com.evdatro.aero.addconfigdevice.config.ConfigDeviceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConfigDeviceTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = BleTestHost.finish()

    /**
     * connect clicks the name before '-', "A101C", as the model to pick.
     */
    private val device = StandInBleDevice("A101C-SN20240002", "C8:47:8C:20:24:02")

    /** Opens [item], fills it in, confirms; the device gets [command] and its reply is shown. */
    private fun configure(item: String, command: String, confirm: String = "Confirm", fill: () -> Unit) {
        rule.clickText(item)
        fill()
        // Without this, a "Config success" toast left from the previous page would satisfy the
        // wait below at once.
        ShadowToast.reset()
        rule.clickText(confirm)
        // The match is on the exact string, so field order and value types (the string "1883"
        // versus the number 502) must be as written here.
        rule.waitFor(command) { device.received.lastOrNull() == command }
        rule.waitFor("the reply") { BleTestHost.lastToast() == "Config success" }
        // tapBack taps the first unlabelled icon, the title bar's back arrow.
        rule.tapBack()
    }

    /** Each protocol page writes its command with what was entered; a refusal shows why. */
    @Test
    fun eachConfigPageWritesItsCommand() {
        BleTestHost.prepare(device)
        ActivityScenario.launch<ConfigDeviceActivity>(BleTestHost.connect(rule, device)).use {
            rule.clickText("MQTT")
            rule.clickText("Confirm")
            // Nothing is typed, so the page refuses with the empty-server message.
            rule.waitFor("the refusal") { BleTestHost.lastToast() == "Config failed, server is empty" }
            rule.tapBack()
            configure("MQTT", """{"type":1,"server":"mqtt.example.org","port":"1883","name":"aero","pwd":"secret","aes":"k1"}""") {
                // forEachIndexed passes (index, text), so editable field i gets the i-th value.
                listOf("mqtt.example.org", "1883", "aero", "secret", "k1").forEachIndexed(rule::typeInto)
            }
            configure("Modbus IP", """{"type":2,"port":502,"deviceId":1}""") {
                rule.typeInto(0, "502"); rule.typeInto(1, "1")
            }
            configure("Modbus RTU", """{"type":3,"parity":"Even","deviceId":7,"rate":9600}""") {
                // The parity moves from the shown "None" to "Even", and the rate from 38400 to
                // 9600, as the expected JSON shows.
                rule.typeInto(0, "7"); rule.choose("None", "Even"); rule.choose("38400", "9600")
            }
            configure("BACnet IP", """{"type":4,"udpPort":47809,"deviceNumber":12}""") {
                rule.typeInto(0, "47809"); rule.typeInto(1, "12")
            }
            configure("BACnet MS/TP", """{"type":5,"deviceId":3,"macAddress":5,"parity":"None","rate":38400}""") {
                // Parity and rate are left as shown, and their defaults ("None", 38400) appear in
                // the written command.
                rule.typeInto(0, "3"); rule.typeInto(1, "5")
            }
            configure(
                "LoRa (102E)",
                """{"type":6,"cycle":5,"dataRate":3,"adr":1,"txPower":14,"devEUI":"70B3D57ED0000001","appEUI":"0000000000000001","appKey":"2B7E151628AED2A6ABF7158809CF4F3C"}"""
            ) {
                // Frequency is chosen first, going to US915 and back, because the choices below
                // would be reset by a later frequency change.
                rule.choose("EU868", "US915"); rule.choose("US915", "EU868")
                rule.choose("1 min", "5 min"); rule.choose("SF7 BW125", "SF9 BW125")
                rule.choose("Disable", "Enable"); rule.choose("17 dBm", "14 dBm")
                listOf("70B3D57ED0000001", "0000000000000001", "2B7E151628AED2A6ABF7158809CF4F3C").forEachIndexed(rule::typeInto)
            }
            // A new frequency resets the data rate to SF7 and ADR to Disable, on screen and in what is written.
            configure(
                "LoRa (102E)",
                """{"type":6,"cycle":5,"dataRate":3,"adr":0,"txPower":14,"devEUI":"70B3D57ED0000001","appEUI":"0000000000000001","appKey":"2B7E151628AED2A6ABF7158809CF4F3C"}"""
            ) {
                // Only the frequency changes this time. The reopened page keeps cycle, txPower and
                // keys, and the expected command differs from the previous one only in adr going
                // from 1 to 0.
                rule.choose("EU868", "US915")
            }
            // The Export page confirms with a button labelled "Export" after its connection
            // checkbox is ticked.
            configure("Export", """{"type":7}""", confirm = "Export") {
                rule.clickText("I have connected the computer")
            }
            configure("Monitoring frequency", """{"type":20,"time":30}""") { rule.clickText("30 min") }
            configure("Data upload frequency", """{"type":21,"time":60}""") { rule.clickText("60 min") }
        }
        // The sorted keys show that each command type reached the device; writing type 6 twice
        // still leaves one key.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 20, 21), device.settings.keys.sorted())
    }
}
