/*
 * Starts a screen that renders ContactUsScreen, passing a back action that finishes the activity.
 * Launching through start adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context can be used, and
 * the status bar takes the theme's secondary color.
 */
package com.evdatro.aero.about

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme

class ContactUsActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ContactUsActivity::class.java)
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        ContactUsScreen(onBackClick = { finish() })
    }

    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

    override fun addStatusPadding(): Boolean = true
}
