package com.evdatro.aero.display

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme

class DataDisplayActivity : BaseActivity() {
    
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DataDisplayActivity::class.java)
            // Required when context is not an Activity, such as the application context;
            // startActivity would otherwise throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    
    override fun addStatusPadding(): Boolean = true


    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // Scoped to this activity, so the selection survives configuration changes.
        val viewModel: DataDisplayViewModel = viewModel()
        DataDisplayScreen(
            viewModel = viewModel,
            onBackPressed = { finish() }
        )
    }
}
