/*
 * Robolectric tests for three About screens. One checks that the AQI list shows its first entry
 * and can be scrolled to its last. One checks the URL last loaded into the privacy page's WebView.
 * The Contact us tests drive the "Write Log" toggle. With all-files access granted, the toggle
 * flips FileLogger.enable, and only lines logged while it is on reach a file on external storage.
 * Without access, the label stays OFF and the system screen for that permission is requested. An
 * external storage directory is added before each Contact us test, and file logging is switched
 * off after it.
 */
package com.evdatro.aero.about

import android.app.AppOpsManager
import android.os.Environment
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evdatro.base.log.AppLogger
import com.evdatro.base.log.FileLogger
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AboutAqiActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<AboutAqiActivity>()

    // The description, then every AQI entry from first to last.
    @Test
    fun listShowsAqiItems() {
        rule.onNodeWithText("About AQI").assertExists()
        rule.onNodeWithText("PM2.5").assertExists()
        // onNode(hasScrollAction()) needs exactly one scrollable node; scrolling it to "Noise"
        // makes that last entry present before it is asserted.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Noise"))
        rule.onNodeWithText("Noise").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    // The privacy page's WebView loads the address the code names.
    @Test
    fun webViewOpensPrivacyAddress() {
        ActivityScenario.launch(PrivacyActivity::class.java).onActivity { activity ->
            val webView = findWebView(activity.window.decorView)!!
            // Robolectric's WebView shadow records the URL passed to loadUrl without fetching
            // anything.
            assertEquals("https://vendor.example/privacy-policy/", shadowOf(webView).lastLoadedUrl)
        }
    }

    /**
     * Searches the view tree depth-first, taking children in index order, and returns the first
     * WebView found or null; the caller's `!!` turns a missing WebView into a failure.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}

@RunWith(RobolectricTestRunner::class)
class ContactUsActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<ContactUsActivity>()

    // Robolectric gives the app no external storage volume unless a test adds one.
    @Before
    fun storage() {
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun reset() {
        // The flag is read through the FileLogger type rather than a screen instance, so it is set
        // back to false to keep a later test from starting with file logging on.
        FileLogger.enable = false
    }

    // With all-files access, the toggle turns file logging on, then off again.
    @Test
    fun writeLogToggleDrivesFileLogger() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        val log = File(Environment.getExternalStorageDirectory(), "Evdatro/log/aero_log.txt")
        // Deleting the file first means the text read at the end holds only lines written by this
        // test; if the file is absent, delete just returns false.
        log.delete()

        rule.onNodeWithText("Write Log: OFF").performClick()
        rule.onNodeWithText("Write Log: ON").assertExists()
        assertTrue(FileLogger.enable)
        AppLogger.d("FileLog", "logged while on")

        rule.onNodeWithText("Write Log: ON").performClick()
        rule.onNodeWithText("Write Log: OFF").assertExists()
        assertFalse(FileLogger.enable)
        AppLogger.d("FileLog", "logged while off")

        // Gives the logger 300 ms to write before reading. If the file still does not exist,
        // readText throws and the test fails.
        Thread.sleep(300)
        val text = log.readText()
        assertTrue(text.contains("D/FileLog: logged while on"))
        // This checks the file as well as the flag, so it proves that turning the toggle off stops
        // the writes.
        assertFalse(text.contains("logged while off"))
    }

    // Without all-files access the toggle asks for it and logging stays off.
    @Test
    fun withoutStorageAccessLoggingStaysOff() {
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        rule.onNodeWithText("Write Log: OFF").performClick()
        // The label is still OFF because access was refused; the tap only led to the permission
        // request checked below.
        rule.onNodeWithText("Write Log: OFF").assertExists()
        assertFalse(FileLogger.enable)
        // nextStartedActivityForResult is null if nothing was started for a result, which would
        // fail on the next line.
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, started.intent.action)
    }

    private fun allFilesAccess(mode: Int) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Sets the mode that the shadow AppOpsManager reports for this app's uid and package for
        // the manage-external-storage operation.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode
        )
    }
}
