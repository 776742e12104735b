/*
 * Stores one alert per id and mac pair, flattening AlertDetail's fields into alert_info columns.
 */
package com.evdatro.base.database

import androidx.room.Embedded
import androidx.room.Entity

// 联合主键实体
@Entity(primaryKeys = ["id", "mac"], tableName = "alert_info")
data class AlertEntity(
    val id: Int,
    val mac: String,
    @Embedded
    val content: AlertDetail
) {
    companion object {
        /**
         * Placeholder with id -1 and blank fields.
         */
        fun empty() = AlertEntity(
            id = -1,
            mac = "",
            content = AlertDetail("", "", 0)
        )
    }
}
