/*
 * Decoration for a text field that draws a gray one-line hint and then the editable field in a
 * full-size box aligned to the start. The box reads the same state that the update and clear
 * actions write.
 */
package com.evdatro.aero.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class DecorateSearchTextField(private val state: MutableState<String>) :
    @Composable (@Composable () -> Unit) -> Unit {

    // Shows a placeholder hint behind the text field while the search text is empty.
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) =
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterStart
        ) {
            // Reading state.value here makes this block recompose when the text changes, so the
            // hint hides after the first typed character and returns once the text is cleared.
            if (state.value.isEmpty()) {
                Text(
                    "A100、A101",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterStart),
                    style = TextStyle(Color.Gray, fontSize = 16.sp),
                    textAlign = TextAlign.Start,
                    maxLines = 1
                )
            }
            // Called after the hint so the editable field is drawn on top of it.
            innerTextField()
        }
}
