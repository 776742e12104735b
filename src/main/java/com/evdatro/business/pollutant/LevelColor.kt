package com.evdatro.business.pollutant

import androidx.compose.ui.graphics.Color

/**
 * Air-quality levels, best to worst, each with the colour a reading of that level is drawn in.
 */
enum class LevelColor(val color: Color) {
    Good(Color(0xFF00E400)),
    Moderate(Color(0xFFFFFF00)),
    UnhealthyFSG(Color(0xFFFF7E00)),
    Unhealthy(Color(0xFFFF0000)),
    VeryUnhealthy(Color(0xFF8F3F97)),
    Hazardous(Color(0xFF7E0023))
}
