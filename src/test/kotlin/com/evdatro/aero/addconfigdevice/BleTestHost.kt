package com.evdatro.aero.addconfigdevice

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescriptionExactly
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import bledevice.StandInBleDevice
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.business.ble.BleServiceManager
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * What the host gives the BLE tests: permissions granted, Bluetooth on and the stand-in device in
 * range; and waiting while BLE work runs on background threads.
 */
object BleTestHost {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun prepare(vararg devices: StandInBleDevice = arrayOf(StandInBleDevice())): StandInBleDevice {
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
        )
        val manager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        shadowOf(manager.adapter).setEnabled(true)
        StandInBleDevice.nearby.clear()
        StandInBleDevice.nearby.addAll(devices)
        return devices.first()
    }

    fun finish() {
        BleServiceManager.getInstance().release()
        StandInBleDevice.nearby.clear()
        shadowOf(app).clearNextStartedActivities()
    }

    /** Connects the way a user does (BleConnectActivity) and returns the screen it opens next. */
    fun connect(rule: ComposeTestRule, device: StandInBleDevice, nextTo: String = ""): Intent {
        val intent = Intent(app, BleConnectActivity::class.java).putExtra("nextTo", nextTo)
        var next: Intent? = null
        ActivityScenario.launch<BleConnectActivity>(intent).use {
            rule.clickText(device.name.substringBefore('-'))
            rule.clickText("Next step")
            rule.clickText(device.name)
            rule.waitFor("the next screen") { nextStarted()?.also { next = it } != null }
        }
        return next!!
    }

    fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}

fun ComposeTestRule.waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.nanoTime() + 20_000_000_000
    while (System.nanoTime() < deadline) {
        waitForIdle()
        if (condition()) return
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
    fail("Timed out waiting for $what; toast ${BleTestHost.lastToast()}; device got ${bledevice.StandInBleDevice.nearby.map { it.received }}")
}

fun ComposeTestRule.showsText(text: String) =
    onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

fun ComposeTestRule.clickText(text: String, first: Boolean = false) {
    waitFor(text) { showsText(text) || scrollListTo(text) }
    val nodes = onAllNodesWithText(text, useUnmergedTree = true)
    (if (first) nodes.onFirst() else nodes.onLast()).reveal().performClick()
}

/** Types into the n-th editable field on screen. */
fun ComposeTestRule.typeInto(index: Int, text: String) {
    waitFor("field $index") { onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().size > index }
    onAllNodes(hasSetTextAction() and isEnabled())[index].reveal().performTextInput(text)
}

/** Opens a selection field (showing [value]) or its dialog, then picks [choice]. */
fun ComposeTestRule.choose(value: String, choice: String) {
    waitFor(value) { showsText(value) }
    onAllNodes(hasClickAction() and hasAnyDescendant(hasText(value)), useUnmergedTree = true)[0].reveal().performClick()
    clickText(choice)
    waitFor("the dialog to close") { !showsText(choice) || onAllNodesWithText(choice).fetchSemanticsNodes().size == 1 }
}

/** Scrolls the node into view when it sits in a scrolling list, as a user would. */
private fun SemanticsNodeInteraction.reveal() = apply {
    try {
        performScrollTo()
    } catch (e: AssertionError) {
        // not in a scrolling container
    }
}

/** Taps the title bar's back arrow. */
fun ComposeTestRule.tapBack() = tapIcon { it.first() }

/** Taps one of the unlabelled icon buttons on screen (title bar back arrow, menus, +/-). */
fun ComposeTestRule.tapIcon(pick: (List<SemanticsNode>) -> SemanticsNode) {
    val icon = pick(onAllNodes(hasClickAction() and hasContentDescriptionExactly("")).fetchSemanticsNodes())
    onNode(SemanticsMatcher("node ${icon.id}") { it.id == icon.id }).performClick()
    waitForIdle()
}

/** The icon buttons on the row of [text], left to right. */
fun ComposeTestRule.iconsBeside(text: String): (List<SemanticsNode>) -> List<SemanticsNode> {
    val row = onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot
    return { icons -> icons.filter { it.boundsInRoot.center.y in row.top - 40..row.bottom + 40 }.sortedBy { it.boundsInRoot.left } }
}

/** Scrolls a lazy list until an item with [text] is composed; false when no list holds it. */
private fun ComposeTestRule.scrollListTo(text: String): Boolean {
    val lists = onAllNodes(hasScrollToNodeAction())
    for (i in lists.fetchSemanticsNodes().indices) {
        try {
            lists[i].performScrollToNode(hasText(text))
            return true
        } catch (e: AssertionError) {
            // not in this list
        }
    }
    return false
}
