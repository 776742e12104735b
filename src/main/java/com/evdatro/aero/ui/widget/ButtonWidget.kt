/*
 * Two full-width, rounded Material 3 buttons that forward a press to ClickEvent.excClick as a Pair
 * of the code from the event lambda and an empty string. The style integer decides both the
 * colours and whether a press is forwarded, and style 1 gives the strong tertiary look in both.
 * The label is read from the content lambda each time the button is composed.
 */
package com.evdatro.aero.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.event.ClickEvent

@Composable
fun CommonButton(
    modifier: Modifier = Modifier,
    event: () -> Int,
    click: ClickEvent,
    style: Int,
    content: () -> String,
    containerColor: Color = colorScheme().primaryContainer
) {
    // The outer Box fixes the height at 55dp and insets 35dp on each side, and the Button fills
    // the remaining area.
    Box(modifier = modifier
        .fillMaxWidth()
        .height(55.dp)
        .padding(start = 35.dp, end = 35.dp),
        contentAlignment = Alignment.TopStart) {
        // Style 1 draws white text on the tertiary colour, and any other style uses containerColor
        // with black text.
        Button(
            onClick = {
                // Style 1 always fires; other styles only fire for code 7
                when(style) {
                    1 -> {
                        click.excClick(Pair(event(),""))
                    }
                    else-> {
                        // For example, with style 2 and an event lambda returning 7, excClick
                        // receives Pair(7, ""). If it returns 3, nothing is sent.
                        if (event() == 7) click.excClick(Pair(event(),""))
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            shape= RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = if (style==1) colorScheme().tertiary else containerColor, contentColor = if (style==1) Color.White else Color.Black)
        ) {
            Text(
                content(),
                fontWeight = FontWeight.Bold,
                style = TextStyle(fontSize = 16.sp),
            )
        }
    }
}
@Composable
fun ConfirmButton(
    event: () -> Int,
    click: ClickEvent,
    style: Int,
    content: () -> String,
    modifier: Modifier = Modifier,
) {
    // Same layout as CommonButton but 48dp tall.
    Box(modifier = modifier
        .fillMaxWidth()
        .height(48.dp)
        .padding(start = 35.dp, end = 35.dp),
        contentAlignment = Alignment.TopStart) {
        // Any style other than 1 draws the tertiary colour at 40% alpha.
        Button(
            onClick = {
                when(style) {
                    1 -> click.excClick(Pair(event(),""))
                    // Style 0, and any value besides 1 since the when has no else, still accepts
                    // presses but sends nothing.
                    0 -> {}
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            shape= RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = if (style==1) colorScheme().tertiary else colorScheme().tertiary.copy(alpha = .4f),
                contentColor = Color.White)
        ) {
            Text(
                content(),
                style = TextStyle(fontSize = 16.sp)
            )
        }
    }
}
