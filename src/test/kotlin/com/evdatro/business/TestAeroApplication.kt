package com.evdatro.business

import android.content.ComponentName
import android.content.Intent
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as Robolectric hosts it (Robolectric uses Test + the application's class name): a device
 * would bind Room's invalidation service declared in the manifest; Robolectric binds only services
 * it is handed, so this hands it over.
 */
@OptIn(ExperimentalRoomApi::class)
class TestAeroApplication : AeroApplication() {
    override fun onCreate() {
        super.onCreate()
        val intent = Intent(this, MultiInstanceInvalidationService::class.java)
        val binder = Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(intent)
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, MultiInstanceInvalidationService::class.java), binder)
    }
}
