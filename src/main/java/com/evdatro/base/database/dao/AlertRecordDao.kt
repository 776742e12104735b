/*
 * Room access to the alert_record table, where writes suspend and reads block the calling thread.
 * The full list and the time-range query are sorted newest first, and BETWEEN includes both ends,
 * so a record at exactly endTime is returned. deleteOldRecords uses a strict less-than, so a
 * record whose time equals the cutoff is kept. deleteRecordsBeforeHours is the only method with a
 * body, and it passes its work and its continuation to AlertRecordCleanup.
 */
package com.evdatro.base.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evdatro.base.database.AlertRecordEntity
import app.database.util.AlertRecordCleanup
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 *  告警记录DAO
 */
@Dao
interface AlertRecordDao {

    /**
     * 插入告警记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(alertRecord: AlertRecordEntity)

    /**
     * 删除告警记录
     */
    @Delete
    suspend fun delete(alertRecord: AlertRecordEntity)

    /**
     * 根据设备ID删除记录
     */
    @Query("DELETE FROM alert_record WHERE deviceId = :deviceId")
    suspend fun deleteByDeviceId(deviceId: Int)

    /**
     * 根据MAC地址删除记录
     */
    @Query("DELETE FROM alert_record WHERE mac = :mac")
    suspend fun deleteByMac(mac: String)

    /**
     * 删除指定时间之前的告警记录
     */
    @Query("DELETE FROM alert_record WHERE time < :cutoffTime")
    suspend fun deleteOldRecords(cutoffTime: Long)

    /**
     * 根据设备ID和MAC地址查询告警记录
     */
    @Query("SELECT * FROM alert_record WHERE deviceId = :deviceId AND mac = :mac")
    fun getAlertRecord(deviceId: Int, mac: String): AlertRecordEntity?

    /**
     * 根据MAC地址查询所有告警记录
     */
    @Query("SELECT * FROM alert_record WHERE mac = :mac")
    fun getAlertRecordsByMac(mac: String): List<AlertRecordEntity>

    /**
     * 获取所有告警记录
     */
    @Query("SELECT * FROM alert_record ORDER BY time DESC")
    fun getAllAlertRecords(): List<AlertRecordEntity>

    /**
     * 根据时间范围查询告警记录
     */
    @Query("SELECT * FROM alert_record WHERE time BETWEEN :startTime AND :endTime ORDER BY time DESC")
    fun getAlertRecordsByTimeRange(startTime: Long, endTime: Long): List<AlertRecordEntity>

    /**
     * 获取记录数量
     */
    @Query("SELECT COUNT(*) FROM alert_record")
    fun getCount(): Int

    /**
     * 删除超过指定时间的记录
     */
    suspend fun deleteRecordsBeforeHours(hours: Int) {
        // purgeOldRecords receives this DAO, the hour count and the raw continuation. If it
        // returns COROUTINE_SUSPENDED, the caller waits until that continuation is resumed. Any
        // other return value ends the call at once.
        suspendCoroutineUninterceptedOrReturn<Unit> { AlertRecordCleanup.purgeOldRecords(this, hours, it) }
    }
}
