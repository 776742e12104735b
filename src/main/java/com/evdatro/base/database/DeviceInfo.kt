/*
 * Room row for device_info, keyed by id and mac together, so one id can exist under several macs.
 */
package com.evdatro.base.database

import android.os.Parcelable
import androidx.room.Entity
import kotlinx.android.parcel.Parcelize

/**
 *  设备信息表
 */
@Entity(tableName = "device_info",
    primaryKeys = ["id", "mac"]
)
/**
 * Generates the Parcelable code, so rows can travel in Intents or Bundles.
 */
@Parcelize
data class DeviceInfo(
    val id: Int,
    val mac: String,
    val name: String,
    val sn: String,
    val deviceType: String = "",
    val country: String = "",
    val countryCode: String = "",
    val deviceUdid: String = "",
    val saveTime: Long = 0
) : Parcelable
