/*
 * Shows the history screen for one pollutant. start puts the pollutant detail into an intent under
 * the "pollutant_data" key. When the screen is composed, the activity reads that extra back, using
 * an empty detail when it is absent. It then provides its view model through a composition local
 * and hands the detail to HistoryContent.
 */
package com.evdatro.aero.historydata

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider

import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.LocalHistoryDataViewModel
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.pollutant.PollutantShowDetail

class HistoryDataActivity : BaseActivity() {


    /**
     * ViewModelProvider returns the same instance across configuration changes.
     */
    private val viewModel: HistoryDataViewModel by lazy {
        ViewModelProvider(this)[HistoryDataViewModel::class.java]
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // API 33 added the typed getParcelableExtra; older releases need the deprecated untyped
        // call.
        val pollutantData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("pollutant_data", PollutantShowDetail::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<PollutantShowDetail>("pollutant_data")
        } ?: PollutantShowDetail("", "", 0f)

        CompositionLocalProvider(
            LocalHistoryDataViewModel provides viewModel
        ) {
            HistoryContent(pollutantData, this@HistoryDataActivity)
        }
    }

    @Composable
    override fun statusBarColor(): Color = colorScheme().primary

    override fun addStatusPadding(): Boolean = true

    companion object {
        fun start(context: Context, pollutantData: PollutantShowDetail) {
            val intent = Intent(context, HistoryDataActivity::class.java).apply {
                // Required when context is not an activity, such as an application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("pollutant_data", pollutantData)
            }
            context.startActivity(intent)
        }

    }
}
