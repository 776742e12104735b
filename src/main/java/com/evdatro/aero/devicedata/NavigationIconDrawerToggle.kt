package com.evdatro.aero.devicedata

import androidx.compose.material3.DrawerState

/**
 * Suspends until the animation ends; any state other than closed gets closed.
 */
suspend fun toggleDrawer(drawerState: DrawerState) {
    if (drawerState.isClosed) {
        drawerState.open()
    } else {
        drawerState.close()
    }
}
