/*
 * Immutable snapshot of an alert-configuration page: only page is required and every other field
 * has a default, so new states can be built with copy() and compared field by field.
 */
package com.evdatro.aero.addconfigdevice.config.alertconfig

import com.evdatro.aero.addconfigdevice.uistate.SelectedDataInfo
import com.evdatro.base.database.DeviceInfo
import com.evdatro.business.common.ToastData

data class AlertConfigState (val page: Int,
                             val state: Int = -1,
                             val device: DeviceInfo? = null,
                             val selectedDataInfo: SelectedDataInfo = SelectedDataInfo(),
                             val condition: Int = -1,
                             val value: Int = -1,
                             val toast: ToastData = ToastData(),
                             val alertName: String = "",
                             val version: Long = 0) {
    /**
     * Empty companion lets extension members be declared on AlertConfigState.Companion.
     */
    companion object
}
