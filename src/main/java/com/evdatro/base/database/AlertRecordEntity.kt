/*
 * Row of alert_record, one per deviceId and mac pair; time defaults to epoch milliseconds at
 * construction.
 */
package com.evdatro.base.database

import androidx.room.Entity

@Entity(primaryKeys = ["deviceId", "mac"], tableName = "alert_record")
data class AlertRecordEntity(
    val deviceName: String,
    val deviceId: Int,
    val mac: String,
    val alertName: String,
    val alertValue: Int,
    val currentValue: Int,
    val conditionName: String,
    val time: Long = System.currentTimeMillis())
