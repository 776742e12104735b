/*
 * Room access to the alert_info table, with suspend writes that add or remove rows by entity, id,
 * mac, or mac plus alertName, and blocking reads that count or fetch rows.
 */
package com.evdatro.base.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evdatro.base.database.AlertEntity

@Dao
interface AlertDao {

    /**
     * REPLACE removes any row with the same primary key before inserting, so saving an existing
     * alert overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(alertInfo: AlertEntity)

    @Delete
    suspend fun delete(alertInfo: AlertEntity)

    @Query("DELETE FROM alert_info WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM alert_info WHERE mac = :mac")
    suspend fun deleteByMac(mac: String)

    @Query("DELETE FROM alert_info WHERE mac = :mac AND alertName = :name")
    suspend fun deleteByMacName(mac: String, name: String)

    @Query("SELECT COUNT(*) FROM alert_info")
    fun getCount(): Int

    /**
     * Returns only one entity, so when several rows share this mac Room hands back the first row
     * the query yields.
     */
    @Query("SELECT * FROM alert_info WHERE mac =:mac")
    fun getAlert(mac: String): AlertEntity?

    @Query("SELECT * FROM alert_info WHERE id =:deviceId")
    fun getAlert(deviceId: Int): AlertEntity?

    @Query("SELECT * FROM alert_info")
    fun getAllAlert(): List<AlertEntity>?
}
