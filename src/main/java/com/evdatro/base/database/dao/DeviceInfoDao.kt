package com.evdatro.base.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evdatro.base.database.DeviceInfo

/**
 *  设备信息DAO
 */
@Dao
interface DeviceInfoDao {

    /**
     * 插入设备信息
     * 当主键冲突时 更新信息
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(deviceInfo: DeviceInfo)

    /**
     * 删除设备信息
     * @param deviceInfo 设备信息
     */
    @Delete
    suspend fun delete(deviceInfo: DeviceInfo)

    /**
     * 获取总条数
     * @return 返回总条数
     */
    @Query("SELECT COUNT(*) FROM device_info")
    fun getCount(): Int

    /**
     * 根据设备编号删除设备
     * @param deviceId 设备编号
     */
    @Query("DELETE FROM device_info WHERE id =:deviceId")
    fun deleteDevice(deviceId: Int)

    /**
     * 根据设备编号查找设备信息
     * @param deviceId 设备编号
     * @return 返回设备详细信息
     */
    @Query("SELECT * FROM device_info WHERE id =:deviceId")
    fun getDevice(deviceId: Int): DeviceInfo?

    /**
     * 根据mac地址获取设备信息
     */
    @Query("SELECT * FROM device_info WHERE mac =:mac")
    fun getDeviceByMac(mac:String): DeviceInfo?

    /**
     * 获取全部的设备
     * @return 以List的形式，返回所有设备信息
     */
    @Query("SELECT * FROM device_info ORDER BY saveTime ASC")
    fun getAllDevices(): List<DeviceInfo>

    /**
     * 根据设备名称模糊查询设备
     * @param name 设备名称
     * @return 返回所有找到的设备
     */
    @Query("SELECT * FROM device_info WHERE name LIKE '%' || :name || '%' ORDER BY saveTime DESC")
    fun searchDevicesByName(name: String): List<DeviceInfo>

    /**
     * 修改设备名称
     */
    @Query("UPDATE device_info SET name = :name WHERE mac = :mac")
    suspend fun updateDeviceName(mac: String, name: String)

}
