/*
 * One chart sample; hasData defaults to true exactly when value is non-null.
 */
package com.evdatro.aero.historydata

import com.evdatro.business.pollutant.LevelColor

data class ChartDataPoint(

    val timestamp: String,

    val value: Float?,

    val displayTime: String,

    val levelColor: LevelColor,

    val hasData: Boolean = value != null,
)
