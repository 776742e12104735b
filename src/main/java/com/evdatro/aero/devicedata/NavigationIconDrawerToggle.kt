/*
 * Provides the top bar's menu and add buttons and the drawer toggle behind the menu button. A menu
 * click launches toggleDrawer in the caller's coroutine scope, because DrawerState open and close
 * are suspending calls that an onClick lambda cannot make directly.
 */
package com.evdatro.aero.devicedata

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun toggleDrawer(drawerState: DrawerState) {
    // Any state that is not closed leads to close, so repeated clicks alternate between opening
    // and closing.
    if (drawerState.isClosed) {
        drawerState.open()
    } else {
        drawerState.close()
    }
}

/**
 * The top bar's menu button: opens or closes the drawer.
 */
@Composable
fun NavigationIcon(scope: CoroutineScope, drawerState: DrawerState) {
    IconButton(onClick = { scope.launch { toggleDrawer(drawerState) } }) {
        Icon(Icons.Default.Menu, contentDescription = "menu")
    }
}

/**
 * The top bar's "+" button.
 */
@Composable
fun ActionIcon(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(Icons.Default.Add, contentDescription = "add")
    }
}
