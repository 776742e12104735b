package com.evdatro.aero.about

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme

class PrivacyActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PrivacyActivity::class.java)
            // Without this flag, calling start() with a non-Activity Context would fail on
            // startActivity.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // Back closes the screen by finishing the activity.
        PrivacyScreen(onBackClick = { finish() })
    }

    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

    override fun addStatusPadding(): Boolean = true
}
