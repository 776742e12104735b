/*
 * Keeps the unit-selection screen's state: one category per pollutant in a fixed order, each
 * listing that pollutant's units and which one is selected. Categories are rebuilt from the
 * repository's PollutantUnit at construction and whenever SettingMMkv reports a change to
 * INDEX_UNIT. A user pick updates uiState at once; a job delayed 300 ms then writes the whole
 * selection back through the repository. The write merges onto currentPollutantUnit, which both
 * loading and saving update, and matches pollutants by showName.
 */
package com.evdatro.aero.unit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatro.base.mmkv.DataChangeListener
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.business.pollutant.Pollutant
import com.evdatro.business.user.PollutantUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UnitSettingViewModel : ViewModel() {

    private val repository = UnitSettingRepository()
    private val _uiState = MutableStateFlow(UnitSettingState())
    val uiState: StateFlow<UnitSettingState> = _uiState.asStateFlow()

    /**
     * Holds the pending delayed save; each new pick cancels it first, so a pick made within 300 ms
     * of the previous one replaces that pick's pending save.
     */
    private var selectionSaveJob: Job? = null

    /**
     * Last PollutantUnit loaded or saved; saves copy over it, so fields without a category keep
     * their stored values.
     */
    private var currentPollutantUnit: PollutantUnit? = null

    // Lazy initialization of the pollutant settings list
    private val pollutantSettingList by lazy {
        // Fixed display order; a pollutant's position here becomes its category's categoryIndex,
        // which updateUnitSelection uses to find the category.
        listOf(
            Pollutant.AIR_QUALITY_INDEX,
            Pollutant.CO2,
            Pollutant.TVOC,
            Pollutant.PM25,
            Pollutant.PM10,
            Pollutant.OZONE,
            Pollutant.NO2,
            Pollutant.TEMPERATURE,
            Pollutant.PRESSURE,
            Pollutant.CO,
            Pollutant.SO2,
            Pollutant.HCHO,
            Pollutant.NH3,
            Pollutant.H2S
        )
    }

    // MMKV 变更监听：变化时主动刷新为持久化值
    private val mmkvListener = object : DataChangeListener {
        // Old and new values are ignored; any change reloads every category from the repository.
        override fun changed(oldValue: Any, newValue: Any) {
            // 直接刷新整份单位配置
            initializeUnitCategories()
        }
    }

    init {
        // Listen to SettingMMkv unit changes
        SettingMMkv.addListener(SettingFiled.INDEX_UNIT, mmkvListener)
        initializeUnitCategories()
    }

    // The lazy property's getter already takes the JVM name getPollutantSettingList.
    @JvmName("settingList")
    private fun getPollutantSettingList(): List<Pollutant> {
        return pollutantSettingList
    }

    // 通用分类构建
    private fun createCategory(pollutant: Pollutant, persistedUnit: String): UnitCategory {
        // Fall back to the first unit when the persisted unit is unknown
        val selectedPositionLocal = pollutant.units.indexOf(persistedUnit).let { if (it == -1) 0 else it }
        // Every caller passes a pollutant from this list, so this is its position in the display
        // order.
        val pollutantIndex = getPollutantSettingList().indexOf(pollutant)
        val categoryName = pollutant.showName
        // Each option uses the unit string as both label and value.
        val units = pollutant.units.map { u -> UnitOption(u, u) }
        return UnitCategory(
            categoryIndex = pollutantIndex,
            categoryName = categoryName,
            units = units,
            selectedIndex = selectedPositionLocal
        )
    }

    private fun createUnitCategories(pollutantUnit: PollutantUnit): List<UnitCategory> {
        val result = mutableListOf<UnitCategory>()
        val pairs = pollutantUnit.toMap()
        // A pollutant missing from the map gets an empty string, which matches no unit, so its
        // category selects the first unit, index 0.
        getPollutantSettingList().forEach { p ->
            val persisted = pairs[p].orEmpty()
            result.add(createCategory(p, persisted))
        }
        return result
    }

    private fun initializeUnitCategories() {
        viewModelScope.launch {
            // isLoading is raised before the fetch and cleared in the same update that publishes
            // the new categories.
            _uiState.value = _uiState.value.copy(isLoading = true)
            // Stored so later saves start from this value instead of fetching again.
            currentPollutantUnit = repository.getCurrentPollutantUnit()
            val categories = createUnitCategories(currentPollutantUnit!!)
            _uiState.value = _uiState.value.copy(
                unitCategories = categories,
                isLoading = false
            )
        }
    }

    internal fun saveUnitConfiguration(categories: List<UnitCategory>) {
        // 使用IO Dispatcher进行持久化
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Fetches only when no load or save has set currentPollutantUnit yet.
                val currentUnit = currentPollutantUnit ?: repository.getCurrentPollutantUnit()
                // Keyed by categoryName, which createCategory took from showName, so the lookups
                // below match by showName.
                val pairs = mutableMapOf<String, String>()
                categories.forEach { category ->
                    val categoryName = category.categoryName
                    // Fall back to the first unit when the selected index is out of range
                    val selectedUnit = if (category.selectedIndex in category.units.indices) {
                        category.units[category.selectedIndex].value
                    } else {
                        // A selectedIndex outside the list, such as -1, takes the first unit; an
                        // empty unit list gives an empty string.
                        category.units.firstOrNull()?.value ?: ""
                    }
                    pairs[categoryName] = selectedUnit
                }

                // A pollutant without a category keeps its current value; H2 is not in
                // pollutantSettingList, so h2 is always copied from currentUnit.
                val unitToSave = currentUnit.copy(

                    aqi = pairs[Pollutant.AIR_QUALITY_INDEX.showName] ?: currentUnit.aqi,
                    co2 = pairs[Pollutant.CO2.showName] ?: currentUnit.co2,
                    co = pairs[Pollutant.CO.showName] ?: currentUnit.co,
                    no2 = pairs[Pollutant.NO2.showName] ?: currentUnit.no2,
                    ozone = pairs[Pollutant.OZONE.showName] ?: currentUnit.ozone,
                    pm10 = pairs[Pollutant.PM10.showName] ?: currentUnit.pm10,
                    pm25 = pairs[Pollutant.PM25.showName] ?: currentUnit.pm25,
                    temperature = pairs[Pollutant.TEMPERATURE.showName] ?: currentUnit.temperature,
                    tvoc = pairs[Pollutant.TVOC.showName] ?: currentUnit.tvoc,
                    pressure = pairs[Pollutant.PRESSURE.showName] ?: currentUnit.pressure,
                    so2 = pairs[Pollutant.SO2.showName] ?: currentUnit.so2,
                    hcho = pairs[Pollutant.HCHO.showName] ?: currentUnit.hcho,
                    h2 = pairs[Pollutant.H2.showName] ?: currentUnit.h2,
                    nh3 = pairs[Pollutant.NH3.showName] ?: currentUnit.nh3,
                    h2s = pairs[Pollutant.H2S.showName] ?: currentUnit.h2s
                )
                // Set before the write so a following save builds on this selection.
                currentPollutantUnit = unitToSave
                repository.savePollutantUnit(unitToSave)
            } catch (e: Exception) {
                // Failures are only printed; uiState keeps showing the user's pick.
                e.printStackTrace()
            }
        }
    }


    /**
     * Applies the same out-of-range fallback as saveUnitConfiguration; if two categories share a
     * name, associate keeps the later one.
     */
    fun getCurrentSelection(): Map<String, String> {
        val categories = _uiState.value.unitCategories

        return categories.associate { category ->
            val categoryName = category.categoryName
            val selectedUnit = if (category.selectedIndex in category.units.indices) {
                category.units[category.selectedIndex].value
            } else {
                category.units.firstOrNull()?.value ?: ""
            }
            categoryName to selectedUnit
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops a save still waiting on its delay.
        selectionSaveJob?.cancel()
        SettingMMkv.removeListener(SettingFiled.INDEX_UNIT, mmkvListener)
    }

    /**
     * 更新指定分类的单位选择
     * @param categoryIndex 分类索引
     * @param unitIndex 单位索引
     */
    fun updateUnitSelection(categoryIndex: Int, unitIndex: Int) {
        viewModelScope.launch {
            val currentCategories = _uiState.value.unitCategories
            // Matched by categoryIndex, the pollutant's position in the display order, not by
            // index in the state list.
            val targetIndex = currentCategories.indexOfFirst { it.categoryIndex == categoryIndex }

            // An unknown categoryIndex is ignored.
            if (targetIndex != -1) {
                val category = currentCategories[targetIndex]
                // Picking the unit that is already selected changes nothing and schedules no save.
                if (category.selectedIndex != unitIndex) {
                    // Create updated category with new selected index
                    val updatedCategory = category.copy(selectedIndex = unitIndex)

                    // Create new list to avoid mutating current items
                    val updatedCategoriesList = currentCategories.toMutableList().apply {
                        this[targetIndex] = updatedCategory
                    }

                    // Update UI immediately
                    _uiState.value = _uiState.value.copy(
                        unitCategories = updatedCategoriesList
                    )

                    // Debounce persistence on the IO thread
                    selectionSaveJob?.cancel()
                    selectionSaveJob = viewModelScope.launch(Dispatchers.IO) {
                        // Cancelling during this delay drops the save, which debounces rapid
                        // picks.
                        delay(300)
                        // Perform persistence
                        saveUnitConfiguration(updatedCategoriesList)
                    }
                }
            }
        }
    }

}
