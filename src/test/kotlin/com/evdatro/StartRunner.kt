package com.evdatro

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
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
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        println("Backend stand-in: ${TestBackend.url}")
        bledevice.StandInBleDevice.nearby.add(bledevice.StandInBleDevice())
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(launch).use {
            show("At start")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            show("After the splash")
            val file = File("target/start-screen.png")
            file.outputStream().use { out ->
                rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            println("Screenshot: ${file.absolutePath}")
        }
    }

    private fun show(title: String) {
        rule.waitForIdle()
        val texts = rule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            }
        println("$title the screen shows: $texts")
    }
}
