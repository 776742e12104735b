package com.evdatro.aero.unit

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme

class UnitSettingActivity : BaseActivity() {

    /**
     * lazy delays creating the ViewModel until composition first reads it.
     */
    private val viewModel by lazy { ViewModelProvider(this)[UnitSettingViewModel::class.java] }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // The close callback ends this screen.
        UnitSettingScreen(viewModel = viewModel) {
            finish()
        }
    }

    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

    override fun addStatusPadding(): Boolean {
        return true
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, UnitSettingActivity::class.java)
            // NEW_TASK lets start work from a non-Activity context; assigning replaces any other
            // flags.
            intent.flags =Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

}
