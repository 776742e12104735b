/*
 * Application subclass that, on startup, initializes the BLE service manager singleton with this
 * context and enables toasts for failed writes.
 */
package com.evdatro.business

import com.evdatro.base.BaseApplication
import com.evdatro.base.GlobalSwitch
import com.evdatro.configsdk.utils.QuecBleServiceManager

open class AeroApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        QuecBleServiceManager.getInstance().init(this)
        GlobalSwitch.openWriteFailedToast()
    }
}
