package com.evdatro.aero.alert

import androidx.compose.runtime.MutableState
import com.evdatro.base.database.AlertEntity

/**
 * Selects [entity], or clears the selection when [entity] is already the selected alert.
 */
internal class AlertSelectToggle(
    private val state: MutableState<Pair<Boolean, AlertEntity>>,
    private val entity: AlertEntity,
) : (Pair<Int, *>) -> Unit {
    override fun invoke(it: Pair<Int, *>) {
        // Clears only when the flag is set and the same entity is already selected; every other
        // tap selects entity.
        state.value = if (state.value.first && state.value.second == entity) {
            false to AlertEntity.empty()
        } else {
            true to entity
        }
    }
}
