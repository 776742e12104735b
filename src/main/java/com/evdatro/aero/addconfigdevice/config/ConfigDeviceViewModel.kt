/*
 * Runs a multi-page device configuration screen. One ConfigDeviceState in a StateFlow holds the
 * current page, the open selection dialog, the content shown for the page and the device's config
 * item list, and every change is emitted through send as a modified copy of the current value.
 * deviceConfig, enterHomePage and onBackKeyPressed move between pages. The show*Dialog methods
 * open a dialog by type number, getData fills it, and onItemClick applies the picked resource id
 * to a per-protocol draft and to the page's ConfigContent in configMap. Typed values go into the
 * drafts through the set* methods, and each confirm* method snapshots a draft, turns it into JSON
 * and writes the UTF-8 bytes over BLE. Results arrive through the INotifyListener callbacks, which
 * show a toast and change version so observers get a new state.
 */
package com.evdatro.aero.addconfigdevice.config

import android.annotation.SuppressLint
import androidx.collection.MutableIntSet
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.R
import com.evdatro.aero.addconfigdevice.config.model.ConfigItemData
import com.evdatro.aero.addconfigdevice.config.model.ExportStepInfo
import com.evdatro.aero.addconfigdevice.uistate.ConfigContent
import com.evdatro.aero.addconfigdevice.uistate.ConfigDeviceState
import com.evdatro.aero.addconfigdevice.uistate.SelectedDataInfo
import com.evdatro.aero.ui.widget.customdialog.ISelectDataViewModel
import com.evdatro.base.BaseApplication
import com.evdatro.base.ToastUtil
import com.evdatro.base.database.DeviceInfo
import com.evdatro.base.log.AppLogger
import com.evdatro.base.utils.String
import com.evdatro.base.utils.TypedArray
import com.evdatro.base.utils.getJson
import com.evdatro.base.utils.getString
import com.evdatro.business.ble.BleServiceManager
import com.evdatro.business.ble.INotifyListener
import com.evdatro.business.common.OptionItemData
import com.evdatro.business.config.BACnetIpConfigInfo
import com.evdatro.business.config.BACnetMSConfigInfo
import com.evdatro.business.config.ConfigResultInfo
import com.evdatro.business.config.ExportConfig
import com.evdatro.business.config.LoRaConfigInfo
import com.evdatro.business.config.MQTTConfigInfo
import com.evdatro.business.config.ModBusIpConfigInfo
import com.evdatro.business.config.ModBusRTUConfigInfo
import com.evdatro.business.config.MonitorFreConfigInfo
import com.evdatro.business.config.UploadFreConfigInfo
import com.evdatro.business.device.AeroNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Device configuration page
 *
 * The current configuration page is selected by the page number of the state.
 * Each configuration group keeps its edited values and the last confirmed values,
 * which are written to the device over BLE.
 *
 * *configMap* stores the configuration content of each page
 */
class ConfigDeviceViewModel : ViewModel(), ISelectDataViewModel, INotifyListener {
    /**
     * Simple class name, used as the tag for every log call in this class.
     */
    val logTag =
        ConfigDeviceViewModel::class.java.simpleName
    /**
     * Created lazily on first access through either property. Both properties refer to the same
     * MutableStateFlow, so configDeviceState is a read-only view of it. The DeviceInfo in the
     * initial state is replaced when setDeviceData is called with a device.
     */
    private val _configDeviceFlow by lazy {
        MutableStateFlow(ConfigDeviceState(0, -1, DeviceInfo(-1, "", "", "")))
    }
    val configDeviceState: StateFlow<ConfigDeviceState> by lazy { _configDeviceFlow }
    /**
     * Each protocol has a draft, edited by the setters and dialog picks, and a confirmed value
     * that is set only in its confirm method. Both start as the same object. Every edit assigns a
     * new copy to the draft field, so the confirmed field keeps the starting value until
     * confirmation.
     */
    private var mqttConfig = MQTTConfigInfo()
    private var confirmedMqttConfig = mqttConfig

    private var modBusIpConfig = ModBusIpConfigInfo()
    private var confirmedModBusIpConfig = modBusIpConfig

    private var modBusRtuConfig = ModBusRTUConfigInfo()
    private var confirmedModBusRtuConfig = modBusRtuConfig

    private var bacnetIpConfig = BACnetIpConfigInfo()
    private var confirmedBacnetIpConfig = bacnetIpConfig

    private var bacnetMsConfig = BACnetMSConfigInfo("", "")
    private var confirmedBacnetMsConfig = bacnetMsConfig

    private var monitorFreConfig = MonitorFreConfigInfo()
    private var confirmedMonitorFreConfig = monitorFreConfig

    private var uploadFreConfig = UploadFreConfigInfo()
    private var confirmedUploadFreConfig = uploadFreConfig

    /**
     * The two LoRa pages (6 and 8) share this one LoRa draft. deviceConfig overrides its frequency
     * when either page is opened, and onItemClick types 2 to 5 and 7 change it whatever the
     * current page is.
     */
    private var loRaConfig = LoRaConfigInfo(
        R.string.fre_as923,
        R.string.ttc_1min,
        -100,
        R.string.data_rate_7,
        R.string.tx_power_17
    )
    private var confirmedLoRaConfig = loRaConfig

    /**
     * Support ADR special frequency set
     */
    private val supportAdrFreSet by lazy {
        // Filled on first use with the resource ids in R.array.support_adr_fre. onItemClick type 7
        // checks a chosen frequency against this set to pick the ADR value. An array entry that is
        // not a resource reference adds 0, because 0 is the default passed to getResourceId.
        val set = MutableIntSet()
        TypedArray(R.array.support_adr_fre) {
            for (i in 0 until it.length()) {
                set.add(it.getResourceId(i, 0))
            }
        }
        set
    }

    /**
     * Configuration content of each page, keyed by the page number
     */
    private val configMap by lazy { mutableMapOf<Int, ConfigContent>() }
    /**
     * The option data to be updated in the dialog box
     * @see ISelectDataViewModel
     * @see OptionItemData
     */
    private val options = mutableListOf<OptionItemData>()

    /**
     * Reads or updates the ConfigContent of the current page. The configMap entry, or a new
     * ConfigContent, is copied once for each argument that is not -1, so -1 means "keep" and can
     * never be stored through this method. Example: on page 5 with no entry, getConfigContent(rate
     * = r) returns ConfigContent().copy(rate = r). A later getConfigContent(parity = p) keeps that
     * rate and adds the parity.
     */
    private fun getConfigContent(
        parity: Int = -1,
        rate: Int = -1,
        ttc: Int = -1,
        dataRate: Int = -1,
        adrFunction: Int = -1,
        txPower: Int = -1,
        frequency: Int = -1,
        monitoringFrequency: Int = -1,
        uploadFrequency: Int = -1
    ): ConfigContent {
        // The key comes from the state value as it is now. A send issued just before has not been
        // emitted yet, so a page change made by that send is not seen here.
        val key = _configDeviceFlow.value.page
        var content = if (configMap[key] == null) {
            ConfigContent()
        } else {
            configMap[key]!!
        }
        if (parity != -1)
            content = content.copy(parity = parity)
        if (rate != -1)
            content = content.copy(rate = rate)
        if (ttc != -1)
            content = content.copy(transmissionTime = ttc)
        if (dataRate != -1)
            content = content.copy(dataRate = dataRate)
        if (adrFunction != -1)
            content = content.copy(adrFunction = adrFunction)
        if (txPower != -1)
            content = content.copy(txPower = txPower)
        if (frequency != -1)
            content = content.copy(frequency = frequency)
        if (monitoringFrequency != -1)
            content = content.copy(monitoringFrequency = monitoringFrequency)
        if (uploadFrequency != -1)
            content = content.copy(uploadFrequency = uploadFrequency)
        // The entry is written back even when no argument changed it, so reading a page once is
        // enough to create its entry.
        configMap[key] = content
        return content
    }

    /**
     * Builds the home page item list from resource arrays. A200_CM and A200_CO2 devices get the
     * a200 list; any other name gets the first and then the second list. Every device then has the
     * static IP list appended. Items keep the order of the arrays.
     */
    private fun getConfigItems(deviceInfo: DeviceInfo): List<ConfigItemData> {
        // containsName gives the AeroNode matched by the device name; only the two A200 nodes
        // compared here select the shorter list.
        val node = AeroNode.containsName(deviceInfo.name)
        val isType2 =
            node == AeroNode.A200_CM ||
                node ==
                AeroNode.A200_CO2
        val configIcons = mutableListOf<ConfigItemData>()
        if (isType2) {
            val firstConfigIcons =
                BaseApplication.getInstance().resources.obtainTypedArray(R.array.config_a200_device_icon)
            val firstConfigTitles =
                BaseApplication.getInstance().resources.obtainTypedArray(R.array.config_a200_device_title)
            // Titles are read at the icon's index, so each title array must be in the same order
            // as its icon array and hold at least as many entries. Any extra titles are ignored.
            for (i in 0 until firstConfigIcons.length()) {
                val icon = firstConfigIcons.getResourceId(i, 0)
                val title = firstConfigTitles.getResourceId(i, 0)
                configIcons.add(ConfigItemData(icon, title))
            }
            // Each TypedArray pair is recycled as soon as its loop finishes, before the next pair
            // is obtained.
            firstConfigIcons.recycle()
            firstConfigTitles.recycle()
        } else {
            val firstConfigIcons =
                BaseApplication.getInstance().resources.obtainTypedArray(R.array.config_device_icon)
            val firstConfigTitles =
                BaseApplication.getInstance().resources.obtainTypedArray(R.array.config_device_title)
            for (i in 0 until firstConfigIcons.length()) {
                val icon = firstConfigIcons.getResourceId(i, 0)
                val title = firstConfigTitles.getResourceId(i, 0)
                configIcons.add(ConfigItemData(icon, title))
            }
            firstConfigIcons.recycle()
            firstConfigTitles.recycle()

            val secondConfigIcons =
                BaseApplication.getInstance().resources.obtainTypedArray(R.array.second_config_device_icon)
            val secondConfigTitles =
                BaseApplication.getInstance().resources.obtainTypedArray(R.array.second_config_device_title)
            for (i in 0 until secondConfigIcons.length()) {
                val icon = secondConfigIcons.getResourceId(i, 0)
                val title = secondConfigTitles.getResourceId(i, 0)
                configIcons.add(ConfigItemData(icon, title))
            }
            secondConfigIcons.recycle()
            secondConfigTitles.recycle()
        }

        // Appended for every device type, so the static IP items always come last.
        val thirdConfigIcons =
            BaseApplication.getInstance().resources.obtainTypedArray(R.array.static_ip_config_device_icon)
        val thirdConfigTitles =
            BaseApplication.getInstance().resources.obtainTypedArray(R.array.static_ip_config_device_title)
        for (i in 0 until thirdConfigIcons.length()) {
            val icon = thirdConfigIcons.getResourceId(i, 0)
            val title = thirdConfigTitles.getResourceId(i, 0)
            configIcons.add(ConfigItemData(icon, title))
        }
        thirdConfigIcons.recycle()
        thirdConfigTitles.recycle()
        return configIcons
    }

    /**
     * Click on the configuration item, at this time the current configuration page
     * is set according to the icon
     * @param icon The icon of the clicked configuration item `R.drawable.ic_config_item_xx`
     */
    fun deviceConfig(icon: Int) {
        // Maps a clicked icon to a page: MQTT 1, ModBus IP 2, ModBus MSTP 3, BACnet IP 4, BACnet
        // MS 5, LoRa 102E 6, export 7, LoRa 102C 8, monitoring 9, upload 10. updateParity,
        // updateRate, getData and onBackKeyPressed test these numbers. Every branch closes any
        // open dialog with a fresh SelectedDataInfo. An icon not listed here leaves the state
        // unchanged.
        when (icon) {
            R.drawable.ic_config_item_mqtt -> {
                send(_configDeviceFlow.value.copy(page = 1, selectedDataInfo = SelectedDataInfo()))
            }

            R.drawable.ic_config_item_modbus_ip -> {
                send(_configDeviceFlow.value.copy(page = 2, selectedDataInfo = SelectedDataInfo()))
            }

            R.drawable.ic_config_item_modbus_mstp -> {
                send(_configDeviceFlow.value.copy(page = 3, selectedDataInfo = SelectedDataInfo()))
            }

            R.drawable.ic_config_item_bacnet_ip -> {
                send(_configDeviceFlow.value.copy(page = 4, selectedDataInfo = SelectedDataInfo()))
            }

            R.drawable.ic_config_item_bacnet_ms -> {
                send(_configDeviceFlow.value.copy(page = 5, selectedDataInfo = SelectedDataInfo()))
            }

            // Both LoRa variants share loRaConfig. Opening one sets that variant's frequency in
            // the draft, in the page's configMap entry and in the emitted content. Apart from the
            // frequency, the emitted content keeps the fields of the content the state held
            // before.
            R.drawable.ic_config_item_lora_102e -> {
                loRaConfig = loRaConfig.copy(frequency = R.string.fre_eu868)
                // Written directly instead of through getConfigContent, because the state's page
                // does not become 6 until the send below is emitted.
                configMap[6] = (configMap[6] ?: ConfigContent()).copy(frequency = R.string.fre_eu868)
                send(
                    _configDeviceFlow.value.copy(
                        page = 6,
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = _configDeviceFlow.value.configContent.copy(frequency = R.string.fre_eu868)
                    )
                )
            }

            R.drawable.ic_config_item_lora_102c -> {
                loRaConfig = loRaConfig.copy(frequency = R.string.fre_cn470)
                configMap[8] = (configMap[8] ?: ConfigContent()).copy(frequency = R.string.fre_cn470)
                send(
                    _configDeviceFlow.value.copy(
                        page = 8,
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = _configDeviceFlow.value.configContent.copy(frequency = R.string.fre_cn470)
                    )
                )
            }

            // Opening export always restarts at step 0; exportEnterStepTwo moves it to step 1.
            R.drawable.ic_config_item_export -> {
                send(
                    _configDeviceFlow.value.copy(
                        page = 7,
                        selectedDataInfo = SelectedDataInfo(),
                        configStepInfo = ExportStepInfo(0)
                    )
                )
            }

            R.drawable.ic_config_item_monitoring_frequency -> {
                send(_configDeviceFlow.value.copy(page = 9, selectedDataInfo = SelectedDataInfo()))
            }

            R.drawable.ic_config_item_data_upload_frequency -> {
                send(_configDeviceFlow.value.copy(page = 10, selectedDataInfo = SelectedDataInfo()))
            }
        }
    }

    /**
     * Update the parity of the ModBus RTU (page 3) or BACnet MS/TP (page 5) configuration
     * @see ConfigContent.parity
     */
    private fun updateParity(parity: Int) {
        // Only the drafts for pages 3 and 5 have a parity. On any other page no draft changes, but
        // onItemClick still records the value in that page's configMap entry.
        val page = _configDeviceFlow.value.page
        when (page) {
            3 -> {
                modBusRtuConfig = modBusRtuConfig.copy(parity = parity)
            }

            5 -> {
                bacnetMsConfig = bacnetMsConfig.copy(parity = parity)
            }

            else -> {
            }
        }
    }

    /**
     * Update the baud rate of the ModBus RTU (page 3) or BACnet MS/TP (page 5) configuration
     * @see ConfigContent.rate
     */
    private fun updateRate(rate: Int) {
        // Same page rule as updateParity: on pages other than 3 and 5, every draft is left
        // unchanged.
        val page = _configDeviceFlow.value.page
        when (page) {
            3 -> {
                modBusRtuConfig = modBusRtuConfig.copy(rate = rate)
            }

            5 -> {
                bacnetMsConfig = bacnetMsConfig.copy(rate = rate)
            }

            else -> {
            }
        }
    }

    /**
     * Emits on the main dispatcher inside viewModelScope, so nothing is emitted once the ViewModel
     * is cleared. The new state is built by the caller from _configDeviceFlow.value at call time,
     * but the emission runs later. MutableStateFlow drops a value equal to the current one, which
     * is why several callers set a new version to force an update.
     */
    private fun send(e: ConfigDeviceState) {
        viewModelScope.launch(Dispatchers.Main) {
            _configDeviceFlow.emit(e)
        }
    }

    /**
     * Returns the data options for the current configuration item, [type] is used to select
     * the dialog, the option items are updated and returned
     *
     * @param type The type of dialog used to select data [ISelectDataViewModel]
     */
    override fun getData(type: Int): List<OptionItemData> {
        // Clears and refills the single options list, so every call returns the same instance and
        // a caller holding an earlier result sees its contents replaced. An option is marked
        // selected when its resource id equals the matching field of the current page's
        // ConfigContent; for example, parity options on page 3 are compared with
        // configMap[3].parity. Any type other than 0 to 5 and 7 returns an empty list.
        options.clear()
        when (type) {
            0 -> {
                TypedArray(R.array.parity) {
                    for (i in 0 until it.length()) {
                        val resourceId = it.getResourceId(i, 0)
                        // getConfigContent() runs once per option. It returns the same entry each
                        // time and creates an empty entry for the page on the first call if none
                        // exists.
                        val data = OptionItemData(resourceId, resourceId == getConfigContent().parity)
                        options.add(data)
                    }
                }
            }

            1 -> {
                TypedArray(R.array.rate) {
                    for (i in 0 until it.length()) {
                        val resourceId = it.getResourceId(i, 0)
                        val data = OptionItemData(resourceId, resourceId == getConfigContent().rate)
                        options.add(data)
                    }
                }
            }

            2 -> {
                TypedArray(R.array.transmission_time_cycle) {
                    for (i in 0 until it.length()) {
                        val resourceId = it.getResourceId(i, 0)
                        val data = OptionItemData(resourceId, resourceId == getConfigContent().transmissionTime)
                        options.add(data)
                    }
                }
            }

            3 -> {
                // Page 6 asks LoraConfigUtils for a list that depends on the current frequency and
                // data rate. Every other page, including LoRa page 8, uses the fixed date_rate
                // array.
                if (_configDeviceFlow.value.page == 6) {
                    options.addAll(
                        LoraConfigUtils.getDateRateList(
                            getConfigContent().frequency,
                            getConfigContent().dataRate
                        )
                    )
                } else {
                    TypedArray(R.array.date_rate) {
                        for (i in 0 until it.length()) {
                            val resourceId = it.getResourceId(i, 0)
                            val data = OptionItemData(resourceId, resourceId == getConfigContent().dataRate)
                            options.add(data)
                        }
                    }
                }
            }

            4 -> {
                TypedArray(R.array.adr_function) {
                    for (i in 0 until it.length()) {
                        val resourceId = it.getResourceId(i, 0)
                        val data =
                            OptionItemData(
                                resourceId,
                                resourceId == getConfigContent().adrFunction
                            )
                        options.add(data)
                    }
                }
            }

            5 -> {
                TypedArray(R.array.tx_power) {
                    for (i in 0 until it.length()) {
                        val resourceId = it.getResourceId(i, 0)
                        val data = OptionItemData(resourceId, resourceId == getConfigContent().txPower)
                        options.add(data)
                    }
                }
            }

            7 -> {
                // Page 6 offers the 102e frequency list; any other page gets the 102c list.
                if (_configDeviceFlow.value.page == 6) {
                    TypedArray(R.array.lora_frequency_102e) {
                        for (i in 0 until it.length()) {
                            val resourceId = it.getResourceId(i, 0)
                            val data = OptionItemData(resourceId, resourceId == getConfigContent().frequency)
                            options.add(data)
                        }
                    }
                } else {
                    TypedArray(R.array.lora_frequency_102c) {
                        for (i in 0 until it.length()) {
                            val resourceId = it.getResourceId(i, 0)
                            val data = OptionItemData(resourceId, resourceId == getConfigContent().frequency)
                            options.add(data)
                        }
                    }
                }
            }

            else -> {
            }
        }
        return options
    }

    /**
     * Update the data options for the current configuration item, [title] is the data key,
     * [type] is used to select the dialog, update the data item
     */
    override fun onItemClick(title: Int, type: Int) {
        // title is the resource id of the picked option, and type is the dialog number set by the
        // show methods. Each handled type writes the id into the matching draft and into the
        // current page's ConfigContent, then emits that content with the dialog closed. Unknown
        // types change nothing, and the dialog stays as it was.
        AppLogger.d(logTag, "onItemClick title: ${String(title)} type: $type")
        when (type) {
            0 -> {
                updateParity(title)
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = getConfigContent(parity = title)
                    )
                )
            }

            1 -> {
                updateRate(title)
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = getConfigContent(rate = title)
                    )
                )
            }

            2 -> {
                // Types 2 to 5 always change loRaConfig, even when the current page is not a LoRa
                // page.
                loRaConfig = loRaConfig.copy(transmissionTimeCycle = title)
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = getConfigContent(ttc = title)
                    )
                )
            }

            3 -> {
                loRaConfig = loRaConfig.copy(dateRate = title)
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = getConfigContent(dataRate = title)
                    )
                )
            }

            4 -> {
                loRaConfig = loRaConfig.copy(adrFunction = title)
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = getConfigContent(adrFunction = title)
                    )
                )
            }

            5 -> {
                loRaConfig = loRaConfig.copy(txPower = title)
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = getConfigContent(txPower = title)
                    )
                )
            }

            7 -> {
                loRaConfig = loRaConfig.copy(
                    frequency = title,
                    dateRate = R.string.data_rate_7,
                    adrFunction = if (supportAdrFreSet.contains(title)) R.string.adr_function_disable else -100
                )

                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        configContent =
                        getConfigContent(
                            dataRate = R.string.data_rate_7,
                            adrFunction =
                            if (supportAdrFreSet.contains(title)) {
                                // -100 is not the -1 "keep" marker, so for frequencies outside
                                // supportAdrFreSet it overwrites the stored ADR value. Every
                                // frequency change also resets the page's data rate to
                                // data_rate_7. loRaConfig receives the same data rate and ADR
                                // values.
                                R.string.adr_function_disable
                            } else {
                                -100
                            },
                            frequency = title
                        )
                    )
                )
            }

            8 -> {
                // getData has no case for types 8 and 9. Option lists for these two settings are
                // available from getMonitoringFrequencyOptions and getUploadFrequencyOptions.
                monitorFreConfig = monitorFreConfig.copy(timeRes = title)
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = getConfigContent(monitoringFrequency = title)
                    )
                )
            }

            9 -> {
                uploadFreConfig = uploadFreConfig.copy(timeRes = title)
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        configContent = getConfigContent(uploadFrequency = title)
                    )
                )
            }

            else -> {
            }
        }
    }

    /**
     * The show methods open dialogs with the same numbers used by the type cases in getData and
     * onItemClick: 0 parity, 1 baud rate, 2 transmission time cycle, 3 data rate, 4 ADR, 5 TX
     * power, 7 frequency.
     */
    fun showFrequencyDialog(frequency: String) {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(7, true)
            )
        )
    }

    fun showParitySelectDialog() {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(0, true)
            )
        )
    }

    fun showBaudRateSelectDialog() {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(1, true)
            )
        )
    }

    fun showTTCSelectDialog() {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(2, true)
            )
        )
    }

    fun showDateRateSelectDialog() {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(3, true)
            )
        )
    }

    fun showADRSelectDialog() {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(4, true)
            )
        )
    }

    fun showTxPowerSelectDialog() {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(5, true)
            )
        )
    }

    /**
     * Returns plain resource ids instead of OptionItemData, so nothing is marked selected. A200_CM
     * devices get their own list and every other device gets the general one, based on the device
     * name in the current state.
     */
    fun getMonitoringFrequencyOptions(): List<Int> {
        val list = mutableListOf<Int>()
        if (AeroNode.containsName(_configDeviceFlow.value.deviceInfo.name) == AeroNode.A200_CM) {
            TypedArray(R.array.monitoring_frequency_cm) {
                for (i in 0 until it.length()) {
                    list.add(it.getResourceId(i, 0))
                }
            }
        } else {
            TypedArray(R.array.monitoring_frequency) {
                for (i in 0 until it.length()) {
                    list.add(it.getResourceId(i, 0))
                }
            }
        }
        return list
    }

    fun getUploadFrequencyOptions(): List<Int> {
        val list = mutableListOf<Int>()
        TypedArray(R.array.data_upload_frequency) {
            for (i in 0 until it.length()) {
                list.add(it.getResourceId(i, 0))
            }
        }
        return list
    }

    /**
     * Stays on page 7 and advances the export flow to step 1; nothing is written to the device
     * until doExport.
     */
    fun exportEnterStepTwo() {
        send(
            _configDeviceFlow.value.copy(
                page = 7,
                selectedDataInfo = SelectedDataInfo(),
                configStepInfo = ExportStepInfo(1)
            )
        )
    }

    /**
     * Returns to the item list without resetting any draft, unlike onBackKeyPressed.
     */
    fun enterHomePage() {
        send(_configDeviceFlow.value.copy(page = 0, selectedDataInfo = SelectedDataInfo()))
    }

    /**
     * Hides the open dialog without applying a choice, so the drafts and configMap stay unchanged.
     */
    override fun onCloseClick() {
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(0, false)
            )
        )
    }

    /**
     * Returns true when the press was handled inside the screen (any page above 0) and false when
     * it was not. Example: on page 1 the MQTT draft goes back to defaults and the state moves to
     * page 0; on page 3 the ModBus RTU draft keeps its edits. On page 0 or below, the state moves
     * to page -1 and false is returned.
     */
    fun onBackKeyPressed(): Boolean {
        val page = configDeviceState.value.page
        if (page > 0) {
            if (configDeviceState.value.page == 1) {
                mqttConfig = MQTTConfigInfo()
            } else if (configDeviceState.value.page == 2) {
                modBusIpConfig = ModBusIpConfigInfo()
            }
            send(_configDeviceFlow.value.copy(page = 0, selectedDataInfo = SelectedDataInfo()))
            return true
        }
        send(_configDeviceFlow.value.copy(page = -1, selectedDataInfo = SelectedDataInfo()))
        return false
    }

    /**
     * Unregisters this ViewModel as a BLE notify listener when it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        BleServiceManager.getInstance().unregisterNotifyListener(this)
    }

    /**
     * The set* methods only replace one field of a draft; nothing reaches the device until the
     * matching confirm method runs. Values are stored exactly as given, with no checks here.
     */
    fun setMQTTServer(server: String) {
        mqttConfig = mqttConfig.copy(mqttServer = server)
    }

    fun setMQTTPort(port: String) {
        mqttConfig = mqttConfig.copy(port = port)
    }

    fun setMQTTAesKey(aesKey: String) {
        mqttConfig = mqttConfig.copy(aesKey = aesKey)
    }

    fun setMQTTUserName(name: String) {
        mqttConfig = mqttConfig.copy(userName = name)
    }

    fun setMQTTPwd(pwd: String) {
        mqttConfig = mqttConfig.copy(password = pwd)
    }

    fun setModBusIpDeviceId(deviceId: String) {
        modBusIpConfig = modBusIpConfig.copy(deviceId = deviceId)
    }

    fun setModBusIpPort(port: String) {
        modBusIpConfig = modBusIpConfig.copy(port = port)
    }

    /**
     * Parity and baud rate for ModBus RTU and BACnet MS/TP come from the dialogs through
     * updateParity and updateRate, not from setters.
     */
    fun setModBusRTUDeviceId(deviceID: String) {
        modBusRtuConfig = modBusRtuConfig.copy(deviceId = deviceID)
    }

    fun setBACnetMSDeviceId(deviceId: String) {
        bacnetMsConfig = bacnetMsConfig.copy(deviceId = deviceId)
    }

    fun setBACnetMSMacAddress(macAddress: String) {
        bacnetMsConfig = bacnetMsConfig.copy(macAddress = macAddress)
    }

    fun setBACnetIpDeviceId(deviceId: String) {
        bacnetIpConfig = bacnetIpConfig.copy(deviceNumber = deviceId)
    }

    fun setBACnetUDPPort(udp: String) {
        bacnetIpConfig = bacnetIpConfig.copy(udpPort = udp)
    }

    /**
     * LoRa identifiers go into the shared loRaConfig, so they are kept when switching between the
     * two LoRa pages.
     */
    fun setLoRaDevEUI(devEUI: String) {
        loRaConfig = loRaConfig.copy(devEUI = devEUI)
    }

    fun setLoRaAppEUI(appEUI: String) {
        loRaConfig = loRaConfig.copy(appEUI = appEUI)
    }

    fun setLoRaAppKey(appKey: String) {
        loRaConfig = loRaConfig.copy(appKey = appKey)
    }

    /**
     * With null, shows a toast and changes only version, so observers get a new state while
     * deviceInfo and configItems keep their previous values. Otherwise the device and its config
     * item list are stored in one emission.
     */
    @SuppressLint("Recycle")
    fun setDeviceData(deviceInfo: DeviceInfo?) {
        if (deviceInfo == null) {
            ToastUtil.showToast("No device information.")
            send(
                _configDeviceFlow.value.copy(
                    selectedDataInfo = SelectedDataInfo(),
                    version = System.currentTimeMillis()
                )
            )
            return
        }
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(),
                deviceInfo = deviceInfo,
                configItems = getConfigItems(deviceInfo)
            )
        )
    }

    /**
     * Snapshots the draft, logs it and writes its JSON over BLE. Both write callbacks only log.
     * Toasts and state changes come from receiveData and receiveFailed, not from these callbacks.
     */
    fun confirmMQTTConfig() {
        confirmedMqttConfig = mqttConfig.copy()
        // Password and AES key are masked in the log
        AppLogger.d(logTag, "confirmMQTTConfig : ${confirmedMqttConfig.copy(password = "***", aesKey = "***")}")
        BleServiceManager.getInstance().writeData(confirmedMqttConfig.toJson()
            .toByteArray(Charsets.UTF_8), {
            AppLogger.d(logTag, "mqtt writeData ${it.getString()}")
        }, {
            AppLogger.logError(it, "mqtt writeData error ", logTag)
        })
    }

    /**
     * Follows the same snapshot, log and write sequence as confirmMQTTConfig, but logs the
     * snapshot without masking any field, as do the ModBus RTU, BACnet and frequency confirm
     * methods.
     */
    fun confirmModBusIpConfig() {
        confirmedModBusIpConfig = modBusIpConfig.copy()
        AppLogger.d(logTag, "confirmModBusIpConfig : $confirmedModBusIpConfig")
        BleServiceManager.getInstance().writeData(confirmedModBusIpConfig.toJson()
            .toByteArray(Charsets.UTF_8), {
            AppLogger.d(logTag, "modbusIp writeData ${it.getString()}")
        }, {
            AppLogger.logError(it, "modbusIp writeData error ", logTag)
        })
    }

    fun confirmModBusRTUConfig() {
        confirmedModBusRtuConfig = modBusRtuConfig.copy()
        AppLogger.d(logTag, "confirmModBusRTUConfig : $confirmedModBusRtuConfig")
        BleServiceManager.getInstance().writeData(confirmedModBusRtuConfig.toJson()
            .toByteArray(Charsets.UTF_8), {
            AppLogger.d(logTag, "ModBusRTU writeData ${it.getString()}")
        }, {
            AppLogger.logError(it, "ModBusRTU writeData error ", logTag)
        })
    }

    fun confirmBACnetMSConfig() {
        confirmedBacnetMsConfig = bacnetMsConfig.copy()
        AppLogger.d(logTag, "confirmBACnetMSConfig : $confirmedBacnetMsConfig")
        BleServiceManager.getInstance().writeData(confirmedBacnetMsConfig.toJson()
            .toByteArray(Charsets.UTF_8), {
            AppLogger.d(logTag, "BACnetMS writeData ${it.getString()}")
        }, {
            AppLogger.logError(it, "BACnetMS writeData error ", logTag)
        })
    }

    fun confirmBACnetIpConfig() {
        confirmedBacnetIpConfig = bacnetIpConfig.copy()
        AppLogger.d(logTag, "confirmBACnetIpConfig : $confirmedBacnetIpConfig")
        BleServiceManager.getInstance().writeData(confirmedBacnetIpConfig.toJson()
            .toByteArray(Charsets.UTF_8), {
            AppLogger.d(logTag, "BACnetIp writeData ${it.getString()}")
        }, {
            AppLogger.logError(it, "BACnetIp writeData error ", logTag)
        })
    }

    /**
     * Sends the shared LoRa draft. It carries the frequency set by deviceConfig or the frequency
     * dialog, together with the data rate and ADR values written at the last frequency change or
     * pick.
     */
    fun confirmLoRaConfig() {
        confirmedLoRaConfig = loRaConfig.copy()
        // AppKey is masked in the log
        AppLogger.d(logTag, "confirmLoRaConfig : ${confirmedLoRaConfig.copy(appKey = "***")}")
        BleServiceManager.getInstance().writeData(confirmedLoRaConfig.toJson()
            .toByteArray(Charsets.UTF_8), {
            AppLogger.d(logTag, "LoRa writeData ${it.getString()}")
        }, {
            AppLogger.logError(it, "LoRa writeData error ", logTag)
        })
    }

    fun confirmMonitoringFrequency() {
        confirmedMonitorFreConfig = monitorFreConfig.copy()
        AppLogger.d(logTag, "confirmMonitoringFrequency : $confirmedMonitorFreConfig")
        BleServiceManager.getInstance().writeData(confirmedMonitorFreConfig.toJson()
            .toByteArray(Charsets.UTF_8), {
            AppLogger.d(logTag, "MonitoringFre writeData ${it.getString()}")
        }, {
            AppLogger.logError(it, "MonitoringFre writeData error ", logTag)
        })
    }

    fun confirmUploadFrequency() {
        confirmedUploadFreConfig = uploadFreConfig.copy()
        AppLogger.d(logTag, "confirmUploadFrequency : $confirmedUploadFreConfig")
        BleServiceManager.getInstance().writeData(confirmedUploadFreConfig.toJson()
            .toByteArray(Charsets.UTF_8), {
            AppLogger.d(logTag, "UploadFre writeData ${it.getString()}")
        }, {
            AppLogger.logError(it, "UploadFre writeData error ", logTag)
        })
    }

    /**
     * Writes a new ExportConfig rather than any draft, and changes neither the page nor the export
     * step.
     */
    fun doExport() {
        AppLogger.d(logTag, "doExport")
        BleServiceManager.getInstance().writeData(ExportConfig().toJson().toByteArray(Charsets.UTF_8), {
            AppLogger.d(logTag, "Export writeData ${it.getString()}")
        }, {
            AppLogger.logError(it, "Export writeData error ", logTag)
        })
    }

    /**
     * Every notification is decoded to a string and parsed as JSON. When ConfigResultInfo.getInfo
     * returns null, the payload is ignored and the state does not change. A result shows a toast
     * and sets a new version; a failed result also sets msg, while a success leaves msg as it was.
     */
    override fun receiveData(data: ByteArray, mac: String) {
        val json = data.getString().getJson()
        AppLogger.d(logTag, "receiveData json = $json")
        val resultInfo = ConfigResultInfo.getInfo(json)
        if (resultInfo == null) {
            return
        } else {
            AppLogger.d(logTag, "ConfigResultInfo = $resultInfo")
            if (resultInfo.isSuccess()) {
                ToastUtil.showToast("Config success")
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        version = System.currentTimeMillis()
                    )
                )
            } else {
                ToastUtil.showToast("Config failed, ${resultInfo.msg}")
                send(
                    _configDeviceFlow.value.copy(
                        selectedDataInfo = SelectedDataInfo(),
                        msg = "Config failed, ${resultInfo.msg}",
                        version = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    /**
     * Handled like a failed config result: a toast, plus msg and a new version in the state. A
     * throwable with no message gives the text "Config failed, null", because a Kotlin string
     * template writes a null value as null.
     */
    override fun receiveFailed(
        throwable: Throwable,
        mac: String
    ) {
        ToastUtil.showToast("Config failed, ${throwable.message}")
        send(
            _configDeviceFlow.value.copy(
                selectedDataInfo = SelectedDataInfo(),
                msg = "Config failed, ${throwable.message}",
                version = System.currentTimeMillis()
            )
        )
    }
}
