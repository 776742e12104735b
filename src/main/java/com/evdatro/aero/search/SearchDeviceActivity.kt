/*
 * Hosts the device search screen and hands SearchDeviceViewModel to SearchDeviceView through a
 * composition local. It also turns on the base activity's status padding and colors the status bar
 * with the theme's secondary color.
 */
package com.evdatro.aero.search

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.LocalSearchDeviceViewModel
import com.evdatro.aero.ui.theme.colorScheme

class SearchDeviceActivity : BaseActivity() {

    /**
     * Created on first access through ViewModelProvider, so the same instance is kept across
     * configuration changes of this activity.
     */
    private val viewModel: SearchDeviceViewModel by lazy { ViewModelProvider(this).get(SearchDeviceViewModel::class.java) }

    override fun addStatusPadding(): Boolean {
        return true
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // SearchDeviceView reads this ViewModel through LocalSearchDeviceViewModel, not as a
        // parameter.
        CompositionLocalProvider(LocalSearchDeviceViewModel provides viewModel) {
            SearchDeviceView()
        }
    }

    @Composable
    override fun statusBarColor(): Color {
        return colorScheme().secondary
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SearchDeviceActivity::class.java)
            // The new-task flag lets start be called with a non-activity context, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }
}
