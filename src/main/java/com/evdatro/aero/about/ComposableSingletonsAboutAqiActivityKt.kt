/*
 * Keeps the AQI description as one stored composable lambda with a LazyItemScope receiver.
 * AboutAqiScreen invokes it inside its first list item, so the same lambda instance is reused
 * instead of being created again on each composition.
 */
package com.evdatro.aero.about

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.Color_7B7B7B

internal object ComposableSingletonsAboutAqiActivityKt {
    // Centered description shown as a list item on the AQI screen
    val aboutAqiDescription: @Composable LazyItemScope.() -> Unit = @Composable {
        // The 16.9sp line height is 1.3 × 13sp, the same ratio the note text in AqiItem uses.
        Text(
            text = stringResource(id = R.string.about_aqi_description),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Color_7B7B7B,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.9.sp,
        )
    }
}
