/*
 * Callback that SettingMMkv calls with a setting's previous and new values.
 */
package com.evdatro.base.mmkv

interface DataChangeListener {
    fun changed(oldValue: Any, newValue: Any)
}
