/*
 * Alert fields embedded into alert_info rows; createTime defaults to 0.
 */
package com.evdatro.base.database

import androidx.room.ColumnInfo

data class AlertDetail(
    val alertName: String,
    val conditionName: String,
    val value: Int,
    @ColumnInfo(name = "createTime")
    val createTime: Long = 0
)
