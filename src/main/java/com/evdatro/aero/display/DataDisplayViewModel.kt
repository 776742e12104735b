/*
 * Holds the selected pollutants as a StateFlow for the screen, loaded from the repository when the
 * view model is created. Each select or deselect copies the current set, checks a limit, publishes
 * the new set, then persists it. The rules keep at most four and at least one selected, and a
 * refused change only shows a toast and leaves the set as it was.
 */
package com.evdatro.aero.display

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.R
import com.evdatro.base.ToastUtil
import com.evdatro.base.utils.String
import com.evdatro.business.pollutant.Pollutant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DataDisplayViewModel : ViewModel() {
    private val repository = DataDisplayRepository()
    
    /**
     * The flow stays empty until the load finishes, and the loaded set then replaces whatever
     * value is there at that moment.
     */
    private val _selectedPollutants = MutableStateFlow<Set<Pollutant>>(emptySet())
    val selectedPollutants: StateFlow<Set<Pollutant>> = _selectedPollutants.asStateFlow()
    
    init {
        loadSelectedPollutants()
    }
    
    private fun loadSelectedPollutants() {
        viewModelScope.launch {
            _selectedPollutants.value = repository.getSelectedPollutants()
        }
    }
    
    fun selectPollutant(pollutant: Pollutant) {
        viewModelScope.launch {
            // Working on a copy makes the new value a distinct set, so the StateFlow emits when
            // its contents differ.
            val current = _selectedPollutants.value.toMutableSet()
            // With three selected, a fourth is added, but with four already selected, any further
            // pick shows the limit toast.
            if (current.size < 4) {
                current.add(pollutant)
                _selectedPollutants.value = current
                repository.saveSelectedPollutants(current)
            } else {
                ToastUtil.showToast(String(R.string.max_pollutants_selected))
            }
        }
    }
    
    fun deselectPollutant(pollutant: Pollutant) {
        viewModelScope.launch {
            val current = _selectedPollutants.value.toMutableSet()
            current.remove(pollutant)
            // Removing the only selected pollutant would leave the set empty, so the change is
            // refused and nothing is saved.
            if (current.isNotEmpty()) {
                _selectedPollutants.value = current
                repository.saveSelectedPollutants(current)
            } else {
                ToastUtil.showToast(String(R.string.at_least_one_pollutant))
            }
        }
    }
}
