package com.evdatro.aero.about

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme

/**
 * Each start() adds FLAG_ACTIVITY_NEW_TASK so callers can pass any Context, not just an Activity;
 * Android requires this flag for non-Activity contexts.
 */
class AboutAqiActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AboutAqiActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // Back leaves the screen by finishing this activity.
        AboutAqiScreen(onBackClick = { finish() })
    }

    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

    override fun addStatusPadding(): Boolean = true
}
