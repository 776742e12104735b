/*
 * Starts the app from its launcher intent under Robolectric with native graphics. It then advances
 * time until the texts on screen change and draws the decor view into a PNG. ActivityScenario owns
 * the activity, and the compose rule is used only to read semantics.
 */
package com.evdatro

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start, as the host runs it: the application, then the launcher activity the manifest
 * names, with the backend stand-in on 127.0.0.1. Prints the texts on screen and saves a
 * screenshot. Not part of the test run: `mvn -q test -Dtest=StartRunner`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    /**
     * The rule is empty because ActivityScenario, not the rule, launches the activity.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        // Touching TestBackend initializes it, which starts the server and sets the host property
        // before the app launches.
        println("Backend stand-in: ${TestBackend.url}")
        bledevice.StandInBleDevice.nearby.add(bledevice.StandInBleDevice())
        val context = ApplicationProvider.getApplicationContext<Context>()
        // If the manifest names no launcher activity, this is null and the !! fails.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            val splash = texts()
            println("At start the screen shows: $splash")
            // The splash stays at least a second while the stored login is read.
            for (step in 1..100) {
                rule.mainClock.advanceTimeBy(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // A short real sleep lets work on background threads progress between steps.
                Thread.sleep(20)
                if (texts() != splash) break
            }
            println("After the splash the screen shows: ${texts()}")
            val file = File("target/start-screen.png")
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap matches the decor view's laid-out size, and a zero width or height
                // makes createBitmap throw.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Screenshot: ${file.absolutePath}")
        }
    }

    private fun texts(): List<String> {
        rule.waitForIdle()
        // Matches every node in the unmerged tree, so each Text and each text field contributes
        // its strings in fetch order.
        return rule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            }
    }
}
