/*
 * Runs the splash and login screen's account flows against TestBackend.server: the login page
 * without a stored login, automatic login, wrong and right passwords, sign-up checks, a password
 * change, reset e-mails and log-out. Accounts are written straight into server.accounts with the
 * password AESCipher-encrypted, which is the form the app sends, as the assertion on the changed
 * password confirms. Each test launches SplashLoginActivity with boolean extras, types into text
 * fields by index, and uses settle until the expected text, toast, view-model state or started
 * HomeActivity appears. noStoredLogin clears the stored login and the started-activity queue
 * first.
 */
package com.evdatro.aero.splashlogin

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.evdatro.TestBackend
import com.evdatro.aero.home.HomeActivity
import com.evdatro.aero.splashlogin.uistate.SplashLoginState
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.base.utils.AESCipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The also block reads TestBackend.url and drops the value, so the getter's work is done
     * before any test launches the activity.
     */
    private val server = TestBackend.server.also { TestBackend.url }

    @Before
    fun noStoredLogin() {
        // With no stored login the splash leads to the login page instead of logging in.
        listOf(SettingFiled.LOGIN_NAME, SettingFiled.LOGIN_PWD, SettingFiled.LOGIN_INFO).forEach { SettingMMkv.setValue(it, "") }
        // Afterwards the queue holds only the activities this test starts, which homeStarted and
        // assertNull rely on.
        shadowOf(app).clearNextStartedActivities()
    }

    private fun account(email: String, password: String) {
        // The userId follows the server's own addUser rule, size plus one; an entry with the same
        // e-mail is replaced.
        server.accounts[email] = BackendServer.Account(email, AESCipher.getInstance().encrypt(password), server.accounts.size + 1)
    }

    private fun ActivityScenario<SplashLoginActivity>.state(): SplashLoginState {
        var state: SplashLoginState? = null
        // onActivity runs on the main thread and reads the view model's current value; the !!
        // fails if it never ran.
        onActivity { state = it.viewModel.loginFlow.value }
        return state!!
    }

    /**
     * Each pair becomes a boolean extra, such as "reset_pwd" to true.
     */
    private fun launch(vararg extras: Pair<String, Boolean>): ActivityScenario<SplashLoginActivity> =
        ActivityScenario.launch(Intent(app, SplashLoginActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } })

    /** Lets the clock, the main looper and the network run until the condition holds. */
    private fun settle(condition: () -> Boolean) {
        // At most 150 rounds of 100 ms on the Compose clock and the main looper, that is 15 s of
        // virtual time, before the test fails.
        for (step in 1..150) {
            // The wait for idle comes first, so the condition sees a recomposed tree.
            rule.waitForIdle()
            if (condition()) return
            rule.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The HTTP exchange runs on real threads that neither clock drives, so the loop also
            // gives them real time.
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    /**
     * Substring match over the merged tree.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Takes the next started Intent off the queue, so each call looks at a new start; it is false
     * when nothing was started.
     */
    private fun homeStarted() = shadowOf(app).nextStartedActivity?.component?.className == HomeActivity::class.java.name

    /**
     * The index counts text fields in tree order: as used here, 0 is the e-mail, 1 the password
     * and 2 the second password or new-password field.
     */
    private fun type(index: Int, text: String) = rule.onAllNodes(hasSetTextAction())[index].performTextInput(text)

    /**
     * Requiring a click action keeps a title with the same text from matching; exactly one node
     * may match.
     */
    private fun press(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    /**
     * Clicks 15 px inside the right edge at mid height of the text that contains the words, which
     * hits a link ending a longer line.
     */
    private fun pressLinkOf(text: String) =
        rule.onNode(hasText(text, substring = true)).performTouchInput { click(Offset(width - 15f, height / 2f)) }

    @Test
    fun splashThenLoginPageWithoutStoredLogin() {
        launch().use {
            settle { shown("Revitalize your environment") }
            settle { shown("Enter email") }
            assertTrue(shown("Login"))
        }
    }

    @Test
    fun storedCredentialsLogInAutomatically() {
        account("auto@example.com", "secret1")
        // Name, encrypted password and an old token are stored; the app logs in with them and
        // opens Home without any typing.
        SettingMMkv.setValue(SettingFiled.LOGIN_NAME, "auto@example.com")
        SettingMMkv.setValue(SettingFiled.LOGIN_PWD, AESCipher.getInstance().encrypt("secret1"))
        SettingMMkv.setValue(SettingFiled.LOGIN_INFO, "old-token")
        launch().use { settle { homeStarted() } }
    }

    @Test
    fun loginOpensHomeAndWrongPasswordShowsTheServersMessage() {
        account("user@example.com", "right-pw")
        launch().use { scenario ->
            settle { shown("Enter email") }
            type(0, "user@example.com")
            type(1, "wrong-pw")
            // Login is pressed only once the login state reaches 1, after both fields are filled.
            settle { scenario.state().loginState.state == 1 }
            press("Login")
            // The toast carries the server's failure message word for word, and no activity
            // starts.
            settle { ShadowToast.getTextOfLatestToast() == "Wrong e-mail or password" }
            assertNull(shadowOf(app).nextStartedActivity)
        }
        launch().use { scenario ->
            settle { shown("Enter email") }
            type(0, "user@example.com")
            type(1, "right-pw")
            settle { scenario.state().loginState.state == 1 }
            press("Login")
            settle { homeStarted() }
            // A successful login stores the token and the e-mail.
            assertTrue(SettingMMkv.getStringValue(SettingFiled.LOGIN_INFO).isNotEmpty())
            assertEquals("user@example.com", SettingMMkv.getStringValue(SettingFiled.LOGIN_NAME))
        }
    }

    @Test
    fun signUpReturnsToLoginWithTheEmailAndRefusesAMismatch() {
        launch().use { scenario ->
            settle { shown("Enter email") }
            pressLinkOf("Sign up")
            settle { shown("Enter password again") }
            type(0, "new@example.com")
            type(1, "pw-one")
            type(2, "pw-two")
            // The mismatch is reported as soon as the second password is typed, and no account
            // reaches the server.
            settle { ShadowToast.getTextOfLatestToast() == "Passwords do not match" }
        }
        assertTrue(!server.accounts.containsKey("new@example.com"))
        launch().use { scenario ->
            settle { shown("Enter email") }
            pressLinkOf("Sign up")
            settle { shown("Enter password again") }
            // An email typed after the passwords were checked is checked too.
            type(1, "pw-one")
            type(2, "pw-one")
            // The passwords match but the e-mail field is still empty.
            settle { ShadowToast.getTextOfLatestToast() == "Email is empty" }
            type(0, "new@example.com")
            settle { scenario.state().createState.state == 1 }
            press("Sign up")
            // Sign-up returns to the login page with the new e-mail filled in and no confirmation
            // field.
            settle { shown("new@example.com") && shown("Enter password") && !shown("Enter password again") }
        }
    }

    @Test
    fun updatePasswordFromSettingsMakesTheServerAcceptOnlyTheNewOne() {
        account("pw@example.com", "old-pw")
        SettingMMkv.setValue(SettingFiled.LOGIN_NAME, "pw@example.com")
        SettingMMkv.setValue(SettingFiled.LOGIN_PWD, AESCipher.getInstance().encrypt("old-pw"))
        // The reset_pwd extra opens the change page, and the stored LOGIN_NAME supplies the e-mail
        // that updatePassword looks up.
        launch("reset_pwd" to true).use {
            settle { shown("Enter old password") }
            type(0, "old-pw")
            type(1, "new-pw")
            type(2, "new-pw")
            press("Confirm")
            settle { shown("Enter email") }
        }
        // The server holds the new password in encrypted form, and updatePassword drops that
        // account's tokens.
        assertEquals(AESCipher.getInstance().encrypt("new-pw"), server.accounts.getValue("pw@example.com").password)
    }

    @Test
    fun resetEmailForKnownAddressOnlyFromTheLoginPagesLink() {
        account("known@example.com", "pw")
        launch().use { scenario ->
            settle { shown("Enter email") }
            pressLinkOf("Reset password")
            settle { shown("Set a new password through email") }
            rule.onNode(hasText("Set a new password through email")).performClick()
            settle { shown("Send email") }
            type(0, "nobody@example.com")
            // An unknown address reaches the server and gets its "not registered" reply.
            settle { scenario.state().resetPwdState.state == 1 }
            press("Send email")
            settle { ShadowToast.getTextOfLatestToast() == "This e-mail is not registered" }
        }
        launch("reset_pwd" to true).use { scenario ->
            settle { shown("Set a new password through email") }
            rule.onNode(hasText("Set a new password through email")).performClick()
            settle { shown("Send email") }
            type(0, "known@example.com")
            settle { scenario.state().resetPwdState.state == 1 }
            press("Send email")
            // A known address succeeds and the screen goes back to the login page.
            settle { shown("Enter email") && !shown("Send email") }
        }
    }

    @Test
    fun logOutShowsLoginAndClearsStoredNameAndPassword() {
        SettingMMkv.setValue(SettingFiled.LOGIN_NAME, "out@example.com")
        SettingMMkv.setValue(SettingFiled.LOGIN_PWD, "stored")
        SettingMMkv.setValue(SettingFiled.LOGIN_INFO, "token")
        // The log_out extra shows the login page and empties the stored name and password; the
        // token is not checked.
        launch("log_out" to true).use {
            settle { shown("Enter email") }
        }
        assertEquals("", SettingMMkv.getStringValue(SettingFiled.LOGIN_NAME))
        assertEquals("", SettingMMkv.getStringValue(SettingFiled.LOGIN_PWD))
    }
}
