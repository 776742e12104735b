package com.evdatro.business.widget

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.floor
import kotlin.math.max

/**
 * Draws evenly spaced filled circles along a Canvas's width or height, fitting as many as the
 * length allows, centring the group along that axis and on the cross axis.
 */
@Composable
fun DottedLine(
    modifier: Modifier = Modifier,
    horizontal: Boolean = true,
    dotRadius: Dp = 3.dp,
    dotSpacing: Dp = 6.dp,
    color: Color = Color.Gray
) {
    Canvas(modifier = modifier) {
        val radiusPx = dotRadius.toPx()
        val spacingPx = dotSpacing.toPx()

        val length = if (horizontal) size.width else size.height
        val dotDiameter = 2 * radiusPx

        // n dots need n·d + (n−1)·s pixels, so n ≤ (L+s)/(d+s); at 100px with radius 3 and spacing
        // 6, floor(106/12) gives 8.
        val maxDots = floor((length + spacingPx) / (dotDiameter + spacingPx)).toInt()
        // At least one dot is drawn; if the length is shorter than a diameter, it is centred and
        // overflows both ends equally.
        val dotCount = max(1, maxDots)

        // Center the row of dots along the available length
        val totalDotsLength = dotCount * dotDiameter + (dotCount - 1) * spacingPx
        // In the example the dots span 90px, so the first centre is 5+3=8 and the last is 92.
        val startOffset = (length - totalDotsLength) / 2 + radiusPx

        for (i in 0 until dotCount) {
            val offset = startOffset + i * (dotDiameter + spacingPx)
            val center = if (horizontal) {
                Offset(offset, size.height / 2)
            } else {
                Offset(size.width / 2, offset)
            }
            drawCircle(color = color, radius = radiusPx, center = center)
        }
    }
}
