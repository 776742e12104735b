/*
 * Keeps a home screen's tab list and alert state in sync with the saved device list, and polls
 * alerts on a 60-second cycle. Settings listeners registered at construction refresh devices or
 * start an immediate alert check when a tracked setting changes. Each device list refresh reloads
 * alert data and restarts polling. Polling runs through a main-looper Handler whose message 2
 * launches an IO coroutine, and that coroutine reposts itself. alertRecordMap is the shared state
 * between checks, deletes and loads; it is guarded by its own monitor and published as copies
 * through StateFlows.
 */
package com.evdatro.aero.home

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.AlertInfoManager
import com.evdatro.aero.devicelist.DeviceListViewModel
import com.evdatro.base.database.AlertEntity
import com.evdatro.base.database.AlertRecordEntity
import com.evdatro.base.log.AppLogger
import com.evdatro.base.mmkv.DataChangeListener
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.base.utils.String
import com.evdatro.base.utils.TypedArray
import com.evdatro.base.utils.getSaveMac
import com.evdatro.business.device.DeviceDepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HomePageViewModel : DeviceListViewModel() {

    companion object {
        private const val tag = "HomePageViewModel"
        /**
         * Milliseconds (60 × 1000 = 60000); it is converted to Long when the next check is posted.
         */
        private const val ALERT_POLLING_INTERVAL = 60 * 1000 // 60秒轮询间隔
    }

    // Message 2 triggers an alert check on the main looper
    private val alertHandler by lazy{
        Handler(Looper.getMainLooper()) {
            when (it.what) {
                2 -> checkDeviceAlerts()
            }
            true
        }
    }

    /**
     * Holds the latest alert record per device MAC from the most recent check. An entry exists
     * only while that device is online and its alert produced a record, so an empty map means no
     * active alerts. It is touched from IO and Main threads, which is why every access locks on
     * the map itself.
     */
    private val alertRecordMap by lazy { LinkedHashMap<String, AlertRecordEntity>() }

    @Volatile
    private var alertMonitoring = false

    /**
     * Builds one tab per entry of two parallel resource arrays, with the count taken from the
     * names array. A missing icon at an index falls back to resource id 0.
     */
    private val tabInfoList by lazy {
        ArrayList<TabInfo>().apply {
            val tabNames = TypedArray(R.array.tab_names)
            val tabIcons = TypedArray(R.array.tab_icons)
            val count = tabNames.length()
            for (index in 0 until count) {
                this.add(
                    TabInfo(
                        String(tabNames.getResourceId(index, 0)),
                        tabIcons.getResourceId(index, 0)
                    )
                )
            }
        }
    }

    private val addDeviceListener by lazy {
            object : DataChangeListener {
                override fun changed(oldValue: Any, newValue: Any) {
                    AppLogger.d(tag, "addDeviceListener changed: $newValue")
                    // Only values containing "+" trigger a refresh. Any other string, or a
                    // non-String value, is logged and ignored.
                    if (newValue is String && newValue.contains("+")) {
                        getDeviceList()
                    }
                }
            }
        }
    private val addAlertListener by lazy {
            object : DataChangeListener {
                override fun changed(oldValue: Any, newValue: Any) {
                    AppLogger.d(tag, "addAlertListener changed: $newValue")
                    if (newValue is String && newValue.contains("+")) {
                        // Dropping the pending delayed check before running one now keeps a second
                        // polling chain from forming. This path does not set alertMonitoring, so
                        // the check reschedules itself only if monitoring was already on.
                        alertHandler.removeMessages(2)
                        checkDeviceAlerts()
                    }
                }
            }
        }
    /**
     * Unlike the device and alert listeners, this one and the pollutant-selection listener refresh
     * on any change, whatever the new value.
     */
    private val unitChangeListener = object : DataChangeListener {
                override fun changed(oldValue: Any, newValue: Any) {
                    AppLogger.d(tag, "unitChangeListener changed: $newValue")
                    getDeviceList()
                }
            }

    private val displayChangeListener = object : DataChangeListener {
                override fun changed(oldValue: Any, newValue: Any) {
                    AppLogger.d(tag, "unitChangeListener changed: $newValue")
                    getDeviceList()
                }
            }
    
    // Tab状态
    private val _tabInfoFlow = MutableStateFlow<List<TabInfo>>(tabInfoList)
    private val _alertListFlow = MutableStateFlow<List<AlertEntity>>(emptyList())
    private val _alertRecordMapFlow = MutableStateFlow<Map<String, AlertRecordEntity>>(emptyMap())
    private val _alertRecordsFlow = MutableStateFlow<List<AlertRecordEntity>>(emptyList())
    
    val tabInfoFlow: StateFlow<List<TabInfo>> by lazy {
        _tabInfoFlow
    }
    val alertListFlow: StateFlow<List<AlertEntity>> by lazy {
        _alertListFlow
    }
    val alertRecordMapFlow: StateFlow<Map<String, AlertRecordEntity>> by lazy {
        _alertRecordMapFlow
    }

    val alertRecordsFlow: StateFlow<List<AlertRecordEntity>> by lazy {
        _alertRecordsFlow
    }

    init {
        SettingMMkv.addListener(
            SettingFiled.ADD_OR_DELETE_DEVICE, addDeviceListener
        )
        // 添加新报警监听
        SettingMMkv.addListener(
            SettingFiled.ADD_OR_DELETE_ALERT, addAlertListener
        )
        SettingMMkv.addListener(SettingFiled.INDEX_UNIT,unitChangeListener)
        SettingMMkv.addListener(SettingFiled.SELECTED_POLLUTANTS,displayChangeListener)
    }

    fun onBackKeyPressed(): Boolean {
        return false
    }

    fun getTabs() {
        // Replaces any list that updateAlertTabStatus marked with hasAlert by the originally built
        // list. Because StateFlow skips values equal to the current one, calling this when nothing
        // changed emits nothing.
        _tabInfoFlow.value = tabInfoList
    }

    fun startMonitorAlert() {
        alertMonitoring = true
        // Removing before sending means repeated starts, such as one per getDeviceList call, leave
        // only one check queued instead of stacking parallel chains.
        alertHandler.removeMessages(2)
        alertHandler.sendEmptyMessage(2)
    }

    fun cancelMonitorAlert() {
        alertMonitoring = false
        alertHandler.removeMessages(2)
    }

    override fun getDeviceList() {
        super.getDeviceList()
        loadAlertData()
        // Every device list refresh reloads alerts and restarts polling at once, so each refresh
        // also resets the 60-second timer.
        startMonitorAlert()
    }

    fun loadAlertData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val devices = _listFlow.value.list
                // Both sides are normalised with getSaveMac, so stored alerts and records match
                // devices even if their MAC strings are formatted differently.
                val deviceMacs =  devices.map { it.deviceMac.getSaveMac() }.toSet()
                val allAlerts = DeviceDepository.instance.getAllSaveAlerts()
                val allRecords = DeviceDepository.instance.getAllAlertRecords()

                val filteredAlerts = allAlerts.filter { deviceMacs.contains(it.mac.getSaveMac()) }
                val filteredRecords = allRecords.filter { deviceMacs.contains(it.mac.getSaveMac()) }

                withContext(Dispatchers.Main) {
                    _alertListFlow.value = filteredAlerts
                    _alertRecordsFlow.value = filteredRecords
                    // Publishes a snapshot copied under the lock so collectors never see the map
                    // while a check is changing it.
                    _alertRecordMapFlow.value = synchronized(alertRecordMap) { alertRecordMap.toMap() }
                }
            } catch (e: Exception) {
                AppLogger.e(tag, "loadAlertData error: ${e.message}")
            }
        }
    }

    private fun checkDeviceAlerts() {
        viewModelScope.launch (Dispatchers.IO) {
            try {
                val list=_listFlow.value.list
                val alertList = DeviceDepository.instance.getAllSaveAlerts()
                val alertMap = mutableMapOf<String, AlertEntity>()
                // Keyed by the raw mac, so when two alerts share a MAC the last one in the list
                // wins.
                alertList.forEach {     alertMap[it.mac] = it }
                AppLogger.d(tag, "checkDeviceAlerts start")
                list.forEach { device ->
                    val alertEntity = alertMap[device.deviceMac]
                    // Example: device A is online with a stored alert and updateAlertInfo returns
                    // a record, while device B is offline. A's record is saved and put in the map,
                    // and B's entry is removed, so the map ends as {A} and the tab is marked as
                    // alerting.
                    if (device.onLine() && alertEntity != null) {
                        val newAlertRecord = AlertInfoManager.updateAlertInfo(alertEntity, device)
                        AppLogger.d(tag, "checkDeviceAlerts: $newAlertRecord")
                        if (newAlertRecord != null) {
                            val entity = AlertRecordEntity(
                                deviceName = device.deviceName,
                                deviceId = device.id,
                                mac = device.deviceMac,
                                alertName = alertEntity.content.alertName,
                                alertValue = newAlertRecord.alertValue,
                                currentValue = newAlertRecord.currentValue,
                                conditionName = alertEntity.content.conditionName
                            )
                            DeviceDepository.instance.saveAlertRecord(entity)
                            // Every newly saved record is followed by this call with 24, trimming
                            // the stored records by age.
                            DeviceDepository.instance.deleteAlertRecordsBeforeHours(24)
                            synchronized(alertRecordMap) { alertRecordMap[entity.mac] = entity }
                        } else {
                            synchronized(alertRecordMap) { alertRecordMap.remove(device.deviceMac) }
                        }
                    } else {
                        synchronized(alertRecordMap) { alertRecordMap.remove(device.deviceMac) }
                    }
                }
                withContext(Dispatchers.Main) {
                    updateAlertTabStatus(alertRecordMap.isNotEmpty())
                    _alertRecordMapFlow.value = synchronized(alertRecordMap) { alertRecordMap.toMap() }
                    // Launches a separate IO load, so the alert list and record flows update after
                    // this block returns, not inside it.
                    loadAlertData() // 加载最新数据
                }
            } catch (e: Exception) {
                AppLogger.e("HomePageViewModel","checkDeviceAlerts error: ${e.message}")
            } finally {
                // Each check schedules the next one 60 seconds later, even after an exception, so
                // polling continues until monitoring is cancelled.
                if (alertMonitoring) alertHandler.sendEmptyMessageDelayed(2, ALERT_POLLING_INTERVAL.toLong())
            }
        }
    }

    private fun updateAlertTabStatus(alertStatus: Boolean) {
        val currentTabs = _tabInfoFlow.value.map {
            // Matches the literal title "Alert". Titles come from string resources, so a tab is
            // marked only if its resource text equals "Alert" exactly.
            if (it.title == "Alert") it.copy(hasAlert = alertStatus) else it
        }
        _tabInfoFlow.value = currentTabs
    }


    fun deleteAlert(data: AlertEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // The stored alert is deleted by the normalised MAC, while the map entry below is
            // removed by the raw data.mac.
            DeviceDepository.instance.deleteLocalAlertByMac(data.mac.getSaveMac())
            withContext(Dispatchers.Main) {
                synchronized(alertRecordMap) { alertRecordMap.remove(data.mac) }
                updateAlertTabStatus(alertRecordMap.isNotEmpty())
                _alertRecordMapFlow.value = synchronized(alertRecordMap) { alertRecordMap.toMap() }
                loadAlertData()
            }
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        // Stops the queued poll and unregisters every listener added in init, because SettingMMkv
        // would otherwise keep references to this cleared ViewModel.
        alertHandler.removeMessages(2)
        SettingMMkv.removeListener(SettingFiled.ADD_OR_DELETE_ALERT, addAlertListener)
        SettingMMkv.removeListener(SettingFiled.ADD_OR_DELETE_DEVICE,addDeviceListener)
        SettingMMkv.removeListener(
            SettingFiled.INDEX_UNIT,
            unitChangeListener
        )
        SettingMMkv.removeListener(
            SettingFiled.SELECTED_POLLUTANTS, displayChangeListener
        )
    }
}
