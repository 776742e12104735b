package com.evdatro.aero.historydata

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdatro.aero.R
import com.evdatro.business.widget.color_F0F0F0
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows a line chart of the points spread evenly across the width, or a centred "no data" message
 * when the list is empty. A tap selects the nearest point by horizontal distance, which draws a
 * dashed marker on the canvas and a tooltip above it. The canvas code and the tooltip code each
 * work out the same right padding and x step from maxYValue, so a tooltip sits over its marker
 * only while both keep the same formula.
 */
@Composable
fun HistoryChart(chartData: List<ChartDataPoint>, modeIndex: Int, modifier: Modifier = Modifier) {

    // The selected point. It stays null until a tap lands within 50 px of a point's x position,
    // and a tap farther away sets it back to null.
    var touchedPoint by remember { mutableStateOf<ChartDataPoint?>(null) }
    // The x position of the selected point, stored as a whole number of pixels when it is picked.
    var touchedX by remember { mutableFloatStateOf(0f) }
    // Canvas width in pixels, taken from the gesture scope on each tap. The tooltip uses it
    // because composable code has no direct access to the canvas size.
    var chartWidth by remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    val context = LocalContext.current

    // Returning here also protects the maxOrNull lookup and the index maths below from an empty
    // list.
    if (chartData.isEmpty()) {
        // When modeIndex is 2, an empty list shows nothing at all rather than the message.
        if (modeIndex != 2) {
            Box(modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.Center) {
                Text(context.getString(R.string.history_no_data),
                    color = Color.Black.copy(alpha = 0.5f),
                    fontSize = 16.sp)
            }
        }
        return
    }

    // Falls back to 100 when no point has a value or the largest value is zero.
    val maxYValue = chartData.mapNotNull { it.value }.maxOrNull()?.takeIf { it != 0f } ?: 100f

    // The 45dp bottom padding leaves room for the x-axis labels, which are drawn 20dp below the
    // canvas's bottom edge.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = 18.dp,
                end = 18.dp,
                top = 0.dp,
                bottom = 45.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {

        // The 45dp top padding keeps the canvas clear of the tooltip strip above it, which is 5dp
        // of padding plus a 35dp-high box.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 45.dp)
                .pointerInput(chartData, maxYValue) {
                    // Using chartData and maxYValue as pointerInput keys restarts this detector
                    // whenever either one changes, so the tap code always works with the current
                    // list and padding.
                    detectTapGestures(
                        onTap = { offset ->
                            val width = this.size.width.toFloat()
                            chartWidth = width
                            val rightPadding = 8.dp.toPx()
                            val adjustedWidth = width - calculateRightPaddingPx(maxYValue, rightPadding)
                            val stepX = adjustedWidth / (chartData.size - 1).coerceAtLeast(1)

                            // 找到最接近的点
                            var closestPoint: ChartDataPoint? = null
                            var closestDistance = Float.MAX_VALUE
                            var closestX = 0

                            chartData.forEachIndexed { index, point ->
                                val x = index * stepX
                                // Only horizontal distance counts, so a tap anywhere in a point's
                                // column selects that point. For example, with stepX 85, a tap at
                                // x=100 is 15 px from index 1 and 85 px from index 2.
                                val distance = abs(x - offset.x)
                                // The comparison is strict, so when a tap falls exactly between
                                // two points, the earlier index wins.
                                if (distance < closestDistance) {
                                    closestDistance = distance
                                    closestPoint = point
                                    closestX = x.toInt()
                                }
                            }

                            // 只有点击在曲线附近时才显示
                            if (closestDistance < 50f) {
                                // Changing this state redraws the canvas with the marker and adds
                                // the tooltip.
                                touchedPoint = closestPoint
                                touchedX = closestX.toFloat()
                            } else {
                                touchedPoint = null
                            }
                        }
                    )
                }
        ) {
            // Reads touchedPoint and touchedX, so the canvas redraws whenever a tap changes the
            // selection.
            drawChart(chartData, maxYValue, touchedPoint, touchedX)
        }

        touchedPoint?.let { point ->
            val pointIndex = chartData.indexOf(point)
            // chartWidth is still 0 until the first tap has been handled. This check stops the
            // tooltip from being placed with a width of zero.
            if (pointIndex >= 0 && chartWidth > 0) {
                // The 8dp base margin is the same value that drawChart gets from
                // calculateRightPadding. Converting it with the same density keeps stepX the same
                // in both places.
                val rightPadding = with(density) { 8.dp.toPx() }
                val adjustedWidth = chartWidth - calculateRightPaddingPx(maxYValue, rightPadding)
                val stepX = adjustedWidth / (chartData.size - 1).coerceAtLeast(1)
                // The x position is measured from the left edge of the canvas. Because the canvas
                // has no horizontal padding of its own, that edge lines up with the left edge of
                // the Box's padded content.
                val pointXPx = pointIndex * stepX

                // The tooltip is shifted 23dp to the left so that it sits roughly centred over the
                // marker line.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(top = 5.dp)
                        .height(35.dp)
                        .offset(x = with(density) { pointXPx.toDp() - 23.dp })
                        .background(color_F0F0F0, RoundedCornerShape(5.dp))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = point.displayTime,
                        color = Color.Black,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.W300,
                        lineHeight = 11.sp
                    )

                    // The value is rounded to a whole number. A point without data, or with a null
                    // value, shows "--" in grey.
                    Text(
                        text = if (point.hasData) point.value?.roundToInt()?.toString() ?: "--" else "--",
                        color = if (point.hasData) point.levelColor.color else Color.Gray,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 11.sp,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
        }

    }
}

/**
 * Draws the grid, the axis labels and the curve in that order, then the marker last so it appears
 * on top.
 */
private fun DrawScope.drawChart(
    chartData: List<ChartDataPoint>,
    maxYValue: Float,
    touchedPoint: ChartDataPoint?,
    touchedX: Float
) {
    val canvasWidth = size.width
    val canvasHeight = size.height
    // Keeps a strip on the right wide enough for the y-axis labels. For example, a canvas 400 px
    // wide with 60 px of padding leaves 340 px for the plot.
    val rightPadding = calculateRightPadding(maxYValue)
    val adjustedWidth = canvasWidth - rightPadding


    // With 5 points and a plot width of 340 px, stepX is 340/4 = 85. Index 0 sits at x=0 and the
    // last point sits at the plot's right edge. For a single point, the divisor is held at 1.
    val stepX = adjustedWidth / (chartData.size - 1).coerceAtLeast(1)

    drawYAxisAndGrid(maxYValue, canvasHeight, adjustedWidth, canvasWidth)
    drawXAxisTimePoints(chartData, adjustedWidth, canvasHeight)
    drawDataCurve(chartData, maxYValue, adjustedWidth, canvasHeight, stepX)
    touchedPoint?.let {
        drawTouchIndicator(touchedX, canvasHeight, it, maxYValue, chartData, stepX)
    }
}


/**
 * Converts the 8dp base margin to pixels using the DrawScope's density.
 */
private fun DrawScope.calculateRightPadding(maxValue: Float): Float {
    return calculateRightPaddingPx(maxValue, 8.dp.toPx())
}

/**
 * Measures the label for the largest value, since it is the widest. The text size is the same 36f
 * used for the y labels, and a base margin is added on each side. For example, "80" measured at 36
 * px wide plus 2×8 px gives 52 px of padding.
 */
private fun calculateRightPaddingPx(maxValue: Float, baseMargin: Float): Float {
    val textPaint = Paint().apply {
        isAntiAlias = true
        textSize = 36f
    }
    val maxLabelText = maxValue.roundToInt().toString()
    val textWidth = textPaint.measureText(maxLabelText)
    return textWidth + baseMargin + baseMargin
}


/**
 * Draws 5 evenly spaced horizontal lines from the bottom to the top, each with its value label to
 * the right of the plot area. totalWidth is not read inside this function.
 */
private fun DrawScope.drawYAxisAndGrid(maxYValue: Float, canvasHeight: Float, adjustedWidth: Float, totalWidth: Float) {
    val yAxisLabels = 5
    val labelColor = Color.Black.copy(alpha = 0.6f)
    val gridColor = Color.Black.copy(alpha = 0.1f)

    val textPaint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        textSize = 36f
        color = labelColor.toArgb()
        textAlign = Paint.Align.LEFT
    }

    for (i in 0 until yAxisLabels) {
        // With maxYValue 80, the labels are 0, 20, 40, 60 and 80.
        val yValue = (maxYValue * i / (yAxisLabels - 1)).roundToInt()
        // i=0 gives the bottom edge (canvasHeight) and i=4 gives the top edge (0). This matches
        // the value-to-y formula used for the curve.
        val y = canvasHeight - (canvasHeight * i / (yAxisLabels - 1))

        drawLine(
            color = gridColor,
            start = Offset(0f, y),
            end = Offset(adjustedWidth, y),
            strokeWidth = 1.dp.toPx()
        )

        // Lifts the text 8 px so that it sits just above its grid line.
        drawContext.canvas.nativeCanvas.drawText(
            yValue.toString(),
            adjustedWidth + 8.dp.toPx(),
            y - 8f,
            textPaint
        )
    }
}

/**
 * Shows 5 time labels taken from evenly spaced indices. Labels repeat when there are fewer than 5
 * points.
 */
private fun DrawScope.drawXAxisTimePoints(
    chartData: List<ChartDataPoint>,
    adjustedWidth: Float,
    canvasHeight: Float
) {
    val labelsToShow = 5
    val color = Color.Black.copy(alpha = 0.4f)

    val textPaint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        textSize = 12.sp.toPx()
        this.color = color.toArgb()
        textAlign = Paint.Align.CENTER
    }

    val margin = 5.dp.toPx()

    for (i in 0 until labelsToShow) {
        // Integer division picks the indices. With 10 points, they are 0, 2, 4, 6 and 9.
        val index = if (chartData.size <= 1) 0 else (chartData.size - 1) * i / (labelsToShow - 1)
        // Keeps the index within the list. With a single point, every label uses index 0.
        val actualIndex = min(index, chartData.size - 1)
        val label = chartData[actualIndex].displayTime

        // The first and last labels are pulled in by 5dp from the plot's edges. The ones in
        // between sit at quarter steps of the plot width.
        val x = when (i) {
            0 -> margin
            labelsToShow - 1 -> adjustedWidth - margin
            else -> adjustedWidth * i / (labelsToShow - 1)
        }
        // This y position is below the canvas, inside the Box's 45dp bottom padding.
        val y = canvasHeight + 20.dp.toPx()

        drawContext.canvas.nativeCanvas.drawText(
            label,
            x,
            y,
            textPaint
        )
    }
}

/**
 * Breaks the data into runs of consecutive points that have a value, and draws each run separately
 * so that gaps appear where data is missing.
 */
private fun DrawScope.drawDataCurve(
    chartData: List<ChartDataPoint>,
    maxYValue: Float,
    adjustedWidth: Float,
    canvasHeight: Float,
    stepX: Float
) {
    // Fewer than two points cannot form a line, so nothing is drawn.
    if (chartData.size < 2) return

    // 找到所有有数据的点，绘制连接的线段
    val validSegments = mutableListOf<List<Pair<Int, ChartDataPoint>>>()
    // A point counts only when hasData is true and its value is not null. Any other point ends the
    // current run.
    var currentSegment = mutableListOf<Pair<Int, ChartDataPoint>>()

    chartData.forEachIndexed { index, point ->
        if (point.hasData && point.value != null) {
            currentSegment.add(index to point)
        } else {
            if (currentSegment.isNotEmpty()) {
                // A copy is stored because the list gets replaced, not cleared, when the next run
                // starts.
                validSegments.add(currentSegment.toList())
                currentSegment = mutableListOf()
            }
        }
    }
    // Closes the last run when the data ends on a valued point.
    if (currentSegment.isNotEmpty()) {
        validSegments.add(currentSegment.toList())
    }

    // 绘制每个连续段
    validSegments.forEach { segment ->
        if (segment.size < 2) return@forEach

        // 收集所有点的位置和颜色
        val points = segment.map { (index, point) ->
            val x = index * stepX
            // The !! relies on the filter above. The value is scaled so that maxYValue maps to the
            // top (y=0) and 0 maps to the bottom edge.
            val y = canvasHeight - (point.value!! / maxYValue * canvasHeight)
            // Each piece takes its colour from the point's level.
            Offset(x, y) to point.levelColor.color
        }

        // 绘制曲线
        for (i in 0 until points.size - 1) {
            val (startOffset, startColor) = points[i]
            val (endOffset, endColor) = points[i + 1]

            // Each pair of neighbouring points gets its own path, so each piece can have its own
            // gradient.
            val path = Path().apply {
                moveTo(startOffset.x, startOffset.y)

                // 使用平滑曲线，如果只有两点则直接画线
                if (i == 0 && i == points.size - 2) {
                    // 只有两个点，直接画线
                    lineTo(endOffset.x, endOffset.y)
                } else {
                    // 多个点时使用平滑曲线
                    val midX = (startOffset.x + endOffset.x) / 2
                    val midY = (startOffset.y + endOffset.y) / 2
                    // The control point sits a quarter of the way from the start point towards the
                    // end point.
                    quadraticTo(
                        startOffset.x + (midX - startOffset.x) * 0.5f,
                        startOffset.y + (midY - startOffset.y) * 0.5f,
                        endOffset.x,
                        endOffset.y
                    )
                }
            }

            // 创建渐变画笔
            val brush = if (startColor == endColor) {
                // 颜色相同，使用单色渐变
                Brush.linearGradient(
                    colors = listOf(startColor, startColor),
                    start = startOffset,
                    end = endOffset
                )
            } else {
                // 颜色不同，平滑过渡
                Brush.linearGradient(
                    colors = listOf(startColor, endColor),
                    start = startOffset,
                    end = endOffset
                )
            }

            // 绘制线条
            drawPath(
                path = path,
                brush = brush,
                style = Stroke(
                    width = 2.dp.toPx(),
                    cap = StrokeCap.Round
                )
            )
        }
    }
}

/**
 * Recomputes x from the point's index and stepX so that the marker lines up with the curve.
 */
private fun DrawScope.drawTouchIndicator(
    touchedX: Float,
    canvasHeight: Float,
    touchedPoint: ChartDataPoint,
    maxYValue: Float,
    chartData: List<ChartDataPoint>,
    stepX: Float
) {
    val pointIndex = chartData.indexOf(touchedPoint)
    // Draws nothing if the selected point is no longer in the list.
    if (pointIndex < 0) return

    val x = pointIndex * stepX

    // The dashed vertical line runs the full height of the canvas, with 10 px dashes and 10 px
    // gaps.
    drawLine(
        color = Color(0xFFFF8B37),
        start = Offset(x, 0f),
        end = Offset(x, canvasHeight),
        strokeWidth = 1.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f))
    )

    // The dot is drawn only for a point with data, at the same height the curve uses for it.
    val value = touchedPoint.value
    if (touchedPoint.hasData && value != null) {
        val y = canvasHeight - (value / maxYValue * canvasHeight)
        drawCircle(
            color = touchedPoint.levelColor.color,
            radius = 4.dp.toPx(),
            center = Offset(x, y)
        )
    }
}
