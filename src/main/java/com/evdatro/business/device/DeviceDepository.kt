/*
 * Acts as one shared access point for device and alert data, combining calls to the remote
 * DeviceApi with reads and writes on the local Room DAOs for devices, alerts and alert records.
 * Network methods build a request body, attach ParamsPacker().pack() as the first argument and
 * await the Retrofit Call through suspendRequest, returning the server's BaseData wrapper
 * unchanged. Local methods pass MAC strings through getSaveMac before storing or querying, so rows
 * written here and lookups made here use the same form. getDeviceListFromBothSources fetches from
 * the server and the database at the same time and merges the two lists by MAC. Methods marked
 * @WorkerThread block on the DAO and must not run on the main thread.
 */
package com.evdatro.business.device

import androidx.annotation.WorkerThread

import com.evdatro.base.database.AeroDatabase
import com.evdatro.base.database.AlertDetail
import com.evdatro.base.database.AlertEntity
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.database.dao.AlertDao
import com.evdatro.base.database.dao.AlertRecordDao
import com.evdatro.base.database.dao.DeviceInfoDao
import com.evdatro.base.log.AppLogger
import com.evdatro.base.network.HttpEngin
import com.evdatro.base.network.ParamsPacker
import com.evdatro.base.utils.getSaveMac
import com.evdatro.business.alert.AlertDetailInfo
import com.evdatro.business.alert.AlertRuleInfo
import com.evdatro.business.network.BaseData
import com.evdatro.business.network.suspendRequest
import com.evdatro.business.network.api.DeviceApi
import com.evdatro.business.network.requestbody.AlertRequestBody
import com.evdatro.business.network.requestbody.DeviceListRequestBody
import com.evdatro.business.network.requestbody.DeviceRequestBody
import com.evdatro.business.network.requestbody.HistoryDataRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * The private constructor means callers can reach the class only through the companion's instance.
 */
class DeviceDepository private constructor() {

    /**
     * Each lazy delegate defers creating the API or opening the DAO until first use, so getting
     * the singleton does not touch the network layer or the database.
     */
    private val service: DeviceApi by lazy {
        HttpEngin.createApi(DeviceApi::class.java)
    }

    private val deviceDao: DeviceInfoDao by lazy {
        AeroDatabase.database.deviceDao()
    }

    private val alertDao: AlertDao by lazy {
        AeroDatabase.database.alertDao()
    }

    private val alertRecordDao: AlertRecordDao by lazy {
        AeroDatabase.database.alertRecordDao()
    }

    companion object {
        /**
         * The JvmName makes Java callers see the getter as instance() rather than getInstance(),
         * which leaves getInstance() free for the explicit function below; both return the same
         * object.
         */
        @get:JvmName("instance")
        val instance: DeviceDepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceDepository()
        }

        fun getInstance(): DeviceDepository = instance
    }

    /**
     * A private pass-through to the Call extension, so every network method below goes through one
     * place.
     */
    private suspend fun <T> suspendRequest(call: Call<BaseData<T>>): BaseData<T> = call.suspendRequest()

    // ==================== 网络请求方法 ====================
    suspend fun getHistoryData(requestBody: HistoryDataRequestBody): BaseData<List<DeviceDataDetailInfo>> {
        return suspendRequest(
            service.getHistoryData(ParamsPacker().pack(), requestBody)
        )
    }

    // ==================== 本地数据库方法 ====================
    suspend fun getSaveDeviceInfo(deviceId: String): DeviceInfo? {
        return try {
            // A non-numeric deviceId makes toInt() throw NumberFormatException; the catch turns
            // that, and any DAO failure, into a logged null.
            deviceDao.getDevice(deviceId.toInt())
        } catch (e: Exception) {
            AppLogger.e("DeviceDepository", "getSaveDeviceInfo error ${e.message}")
            null
        }
    }

    suspend fun getSaveDeviceInfoByMac(deviceMac: String): DeviceInfo? {
        return try {
            deviceDao.getDeviceByMac(deviceMac)
        } catch (e: Exception) {
            AppLogger.e("DeviceDepository", "getSaveDeviceInfo error ${e.message}")
            null
        }
    }

    // ==================== 网络设备相关方法 ====================
    suspend fun getAlertRuleInfo(alertName: String, email: String): BaseData<List<AlertDetailInfo>> {
        val alertRequestBody = AlertRequestBody(
            name = alertName,
            email = email
        )
        return suspendRequest(
            service.getAlertDetailById(ParamsPacker().pack(), alertRequestBody)
        )
    }

    /**
     * The MAC is normalized with getSaveMac before it is sent, matching the form used for local
     * rows.
     */
    suspend fun getDeviceInfo(deviceId: Int, deviceMac: String): BaseData<List<DeviceDataDetailInfo>> {
        val saveMac = deviceMac.getSaveMac()
        val deviceRequestBody = DeviceRequestBody(
            deviceMac = saveMac,
            id = deviceId
        )
        return suspendRequest(
            service.getDeviceInfo(ParamsPacker().pack(), deviceRequestBody)
        )
    }

    @WorkerThread
    fun haveDevice(): Boolean {
        // Counts rows synchronously; true as soon as at least one device is stored.
        return deviceDao.getCount() > 0
    }

    suspend fun createAlert(
        alertName: String,
        email: String,
        deviceId: Int,
        alertRule: List<AlertRuleInfo>
    ): BaseData<Any> {
        // deviceId goes both into the id field and as the only element of the device list in the
        // request body.
        return suspendRequest(
            service.addAlert(
                ParamsPacker().pack(),
                AlertRequestBody(deviceId, alertName, email, mutableListOf(deviceId), alertRule)
            )
        )
    }

    @WorkerThread
    fun getSaveAlertInfo(deviceId: Int): AlertEntity? {
        return alertDao.getAlert(deviceId)
    }

    @WorkerThread
    fun getSaveAlertInfoByMac(mac: String): AlertEntity? {
        return alertDao.getAlert(mac.getSaveMac())
    }

    @WorkerThread
    fun getAlertRecord(deviceId: Int, mac: String): AlertRecordEntity? {
        return alertRecordDao.getAlertRecord(deviceId, mac.getSaveMac())
    }

    @WorkerThread
    fun getAlertRecordsByMac(mac: String): List<AlertRecordEntity> {
        return alertRecordDao.getAlertRecordsByMac(mac.getSaveMac())
    }

    @WorkerThread
    fun getAllAlertRecords(): List<AlertRecordEntity> {
        return alertRecordDao.getAllAlertRecords()
    }

    @WorkerThread
    fun getAlertRecordsByTimeRange(startTime: Long, endTime: Long): List<AlertRecordEntity> {
        return alertRecordDao.getAlertRecordsByTimeRange(startTime, endTime)
    }

    suspend fun saveDevice(info: DeviceDataDetailInfo) {
        deviceDao.insert(
            DeviceInfo(
                id = info.id,
                mac = info.deviceMac.getSaveMac(),
                name = info.deviceName,
                sn = info.deviceSn,
                deviceType = info.deviceType,
                country = info.country,
                countryCode = info.countryCode,
                deviceUdid = info.deviceUdid,
                saveTime = System.currentTimeMillis()
            )
        )
    }

    @WorkerThread
    suspend fun saveAlert(deviceID: Int, mac: String, nameAndValue: Triple<String, Int, String>, alertName: String) {
        val alertInfo = AlertEntity(
            id = deviceID,
            mac = mac.getSaveMac(),
            content = AlertDetail(
                alertName = alertName,
                conditionName = nameAndValue.third,
                value = nameAndValue.second,
                createTime = System.currentTimeMillis(),
            )
        )
        alertDao.insert(alertInfo)
    }

    /**
     * 获取本地存储的所有报警
     */
    @WorkerThread
    fun getAllSaveAlerts(): List<AlertEntity> {
        // A null result from the DAO becomes an empty list, so callers never have to handle null.
        return alertDao.getAllAlert() ?: emptyList()
    }

    // ==================== 删除方法 ====================
    suspend fun deleteAlertRecord(alertRecord: AlertRecordEntity) {
        alertRecordDao.delete(alertRecord)
    }

    suspend fun deleteOldAlertRecords(cutoffTime: Long) {
        alertRecordDao.deleteOldRecords(cutoffTime)
    }

    suspend fun deleteAlertRecordsByMac(mac: String) {
        alertRecordDao.deleteByMac(mac.getSaveMac())
    }

    suspend fun deleteAlertRecordsByDeviceId(deviceId: Int) {
        alertRecordDao.deleteByDeviceId(deviceId)
    }

    @WorkerThread
    suspend fun saveAlertRecord(alertRecord: AlertRecordEntity) {
        // The record is copied with a normalized MAC before insert, so getAlertRecordsByMac and
        // deleteAlertRecordsByMac, which also normalize, will match it.
        val normalizedRecord = alertRecord.copy(mac = alertRecord.mac.getSaveMac())
        alertRecordDao.insert(normalizedRecord)
    }

    suspend fun deleteAlert(deviceId: Int): BaseData<Any> {
        // Sends only the device id; the name and email fields are left as empty strings.
        return suspendRequest(
            service.deleteAlert(
                ParamsPacker().pack(),
                AlertRequestBody(deviceId, "", "")
            )
        )
    }

    suspend fun deleteLocalAlertByMac(mac: String) {
        alertDao.deleteByMac(mac.getSaveMac())
    }

    suspend fun updateAlert(
        alertName: String,
        email: String,
        deviceId: Int,
        alertRule: List<AlertRuleInfo>
    ): BaseData<Any> {
        return suspendRequest(
            service.updateAlertDetail(
                ParamsPacker().pack(),
                AlertRequestBody(deviceId, alertName, email, mutableListOf(deviceId), alertRule)
            )
        )
    }

    suspend fun getAllDevices(): List<DeviceInfo> {
        return withContext(Dispatchers.IO) {
            deviceDao.getAllDevices()
        }
    }

    suspend fun saveDevice(info: DeviceInfo) {
        // The caller's object is not changed; a copy with a normalized MAC and the current time as
        // saveTime is inserted.
        deviceDao.insert(info.copy(mac = info.mac.getSaveMac(), saveTime = System.currentTimeMillis()))
    }

    suspend fun updateDeviceName(mac: String, name: String) {
        withContext(Dispatchers.IO) {
            deviceDao.updateDeviceName(mac.getSaveMac(), name)
        }
    }

    suspend fun updateDevice(deviceId: Int, deviceName: String, deviceMac: String): BaseData<Any> {
        return suspendRequest(
            service.updateDevice(
                ParamsPacker().pack(),
                DeviceRequestBody(
                    deviceMac = deviceMac,
                    deviceName = deviceName,
                    id = deviceId
                )
            )
        )
    }

    /**
     * A plain mutable field on the singleton, so any value written here is shared by every caller
     * of instance.
     */
    var totalDeviceCount: Int = 0

    suspend fun deleteLocalDevice(info: DeviceDataDetailInfo) {
        // Deletes by id alone; the MAC and other fields of info are ignored.
        deviceDao.deleteDevice(info.id)
    }

    suspend fun searchDeviceByName(query: String):List<DeviceInfo>{
        return withContext(Dispatchers.IO){
            deviceDao.searchDevicesByName(query)
        }
    }

    /**
     * Name and serial number are sent as given; only the MAC is normalized.
     */
    suspend fun addDevice(mac: String, name: String, sn: String): BaseData<List<AddDeviceData>> {
        val devicePackParams = DeviceRequestBody(
            deviceMac = mac.getSaveMac(),
            deviceName = name,
            deviceSn = sn
        )
        return suspendRequest(
            service.addDevice(ParamsPacker().pack(), devicePackParams)
        )
    }

    suspend fun unBindDevice(deviceId: Int): BaseData<Any> {
        return suspendRequest(
            service.deleteDevice(
                ParamsPacker().pack(), DeviceRequestBody(
                    id = deviceId
                )
            )
        )
    }

    suspend fun deleteAlertRecordsBeforeHours(hours: Int) {
        alertRecordDao.deleteRecordsBeforeHours(hours)
    }

    suspend fun saveDevicesAfterMerge(devices: List<DeviceDataDetailInfo>) {
        withContext(Dispatchers.IO) {
            // The try covers the whole loop, so an exception on one device stops the rest from
            // being inserted, while rows already inserted stay; the error is only logged and
            // nothing is returned to the caller.
            try {
                devices.forEach { device ->
                    val deviceInfo = DeviceInfo(
                        id = device.id,
                        mac = device.deviceMac.getSaveMac(),
                        name = device.deviceName,
                        sn = device.deviceSn,
                        deviceType = device.deviceType,
                        country = device.country,
                        countryCode = device.countryCode,
                        deviceUdid = device.deviceUdid,
                        saveTime = System.currentTimeMillis()
                    )
                    deviceDao.insert(deviceInfo)
                }
            } catch (e: Exception) {
                AppLogger.e("DeviceDepository", "saveDevicesAfterMerge error: ${e.message}")
            }
        }
    }

    suspend fun getDeviceListFromNetwork(): BaseData<List<DeviceDataDetailInfo>> {
        return withContext(Dispatchers.IO) {
            // Any exception is turned into a BaseData with success = false and the message; its
            // data is whatever BaseData's constructor defaults to.
            try {
                // 开始网络请求
                val networkRequest = suspendRequest(
                    service.getDeviceList(
                        ParamsPacker().pack(),
                        DeviceListRequestBody()
                    )
                )
                networkRequest
            } catch (e: Exception) {
                AppLogger.e("DeviceDepository", "Network fetch error: ${e.message}")
                BaseData(
                    success = false,
                    message = "Network error: ${e.message}"
                )
            }
        }
    }

    /**
     * 同时从网络和本地数据库获取设备列表并合并
     */
    suspend fun getDeviceListFromBothSources(): BaseData<List<DeviceDataDetailInfo>> {
        return withContext(Dispatchers.IO) {
            try {
                // Both async blocks are children of the withContext scope and run at the same time
                // on IO. Each catches its own exception, so a failed request or query does not
                // cancel its sibling or the outer scope.
                val networkDeferred = async {
                    try {
                        val networkRequest = suspendRequest(
                            service.getDeviceList(
                                ParamsPacker().pack(),
                                DeviceListRequestBody()
                            )
                        )
                        networkRequest
                    } catch (e: Exception) {
                        AppLogger.e("DeviceDepository", "Network fetch error: ${e.message}")
                        // A network failure yields a BaseData with no data given, so the merge
                        // below sees an empty network list and the result holds only local
                        // devices.
                        BaseData(
                            success = false,
                            message = "Network error"
                        )
                    }
                }

                val localDeferred = async {
                    try {
                        val localDevice = deviceDao.getAllDevices()
                        localDevice
                    } catch (e: Exception) {
                        AppLogger.e("DeviceDepository", "Database fetch error: ${e.message}")
                        emptyList()
                    }
                }

                // Both results are awaited before merging. The order of awaits does not change the
                // result, because the two jobs are already running.
                val networkData = networkDeferred.await()
                val localDevices = localDeferred.await()

                val mergedList = mergeDeviceData(
                    localDevices,
                    networkData.data ?: emptyList()
                )
                // The result is marked as a success with code 200 even when the network part
                // failed, as long as the merge itself ran.
                BaseData(
                    code = 200,
                    message = "Success",
                    success = true,
                    data = mergedList
                )
            } catch (e: Exception) {
                AppLogger.e("DeviceDepository", "getDeviceListFromBothSources error: ${e.message}")
                BaseData(
                    success = false,
                    message = "Error: ${e.message}"
                )
            }
        }
    }

    private fun mergeDeviceData(
        localDevices: List<DeviceInfo>,
        networkDevices: List<DeviceDataDetailInfo>
    ): List<DeviceDataDetailInfo> {
        // Keys are normalized MACs; if two network devices share a MAC, associateBy keeps the
        // later one, and only that one can replace a local device.
        val networkMap = networkDevices.associateBy { it.deviceMac.getSaveMac() }

        val mergedList = mutableListOf<DeviceDataDetailInfo>()

        // Local order comes first: each local device is replaced by its network version when one
        // has the same MAC, or converted otherwise. Example: local [A, B], network [B', C] gives
        // [A converted, B'] after this loop.
        localDevices.forEach { localDevice ->
            val networkVersion = networkMap[localDevice.mac.getSaveMac()]
            if (networkVersion != null) {
                mergedList.add(networkVersion)
            } else {
                mergedList.add(convertDeviceInfoToDetailInfo(localDevice))
            }
        }

        // Network devices with no local MAC match are appended, so the example becomes [A
        // converted, B', C]. The none check scans the whole local list for each network device.
        networkDevices.forEach { networkDevice ->
            val mac = networkDevice.deviceMac.getSaveMac()
            if (localDevices.none { it.mac.getSaveMac() == mac }) {
                mergedList.add(networkDevice)
            }
        }
        // sortedByDescending is stable, so devices with the higher onLine() value come first and
        // devices with equal values keep the merge order.
        return mergedList.sortedByDescending { it.onLine() }
    }

    /**
     * saveTime is dropped, and DeviceDataDetailInfo fields not passed here take their constructor
     * defaults; the MAC stays in the stored, normalized form.
     */
    private fun convertDeviceInfoToDetailInfo(deviceInfo: DeviceInfo): DeviceDataDetailInfo {
        return DeviceDataDetailInfo(
            id = deviceInfo.id,
            deviceMac = deviceInfo.mac,
            deviceName = deviceInfo.name,
            deviceSn = deviceInfo.sn,
            deviceType = deviceInfo.deviceType,
            countryCode = deviceInfo.countryCode,
            country = deviceInfo.country,
            deviceUdid = deviceInfo.deviceUdid,
        )
    }

}
