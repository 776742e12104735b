/*
 * Shows Compose loading spinners. LoadingPart places a spinner in a centered Popup. LoadingScreen
 * picks its host by background color: a transparent background uses a Popup, and any other color
 * uses a full-screen Dialog. Both hosts render a spinner and an optional bold caption through two
 * private content composables, which differ only in how they pick the caption color.
 */
package com.evdatro.business.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.evdatro.aero.ui.theme.Color_8B8B8B
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

// ========================
// Loading Part (局部区域加载)
// ========================
@Composable
fun LoadingPart(
    backgroundColor: Color = Color.Transparent,
    indicatorColor: Color = MaterialTheme.colorScheme.tertiary
) {
    // The Popup draws above the surrounding layout without taking space in it, and wrapContentSize
    // limits the background to the spinner's own size.
    Popup(alignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .wrapContentSize()
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = indicatorColor,
                strokeWidth = 4.dp
            )
        }
    }
}

// ========================
// Loading Screen (全屏加载)
// ========================
@Composable
fun LoadingScreen(
    backgroundColor: Color = Color.Transparent,
    text: String? = null,
    indicatorColor: Color = MaterialTheme.colorScheme.tertiary,
    textColor: Color = MaterialTheme.colorScheme.primary
) {
    // 透明背景使用 Popup，其余背景使用 Dialog
    if (backgroundColor == Color.Transparent) {
        // Both dismiss flags are off, so the spinner stays on screen until the caller stops
        // composing LoadingScreen.
        Popup(
            alignment = Alignment.Center,
            properties = PopupProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            LoadingPopupContent(backgroundColor, indicatorColor, text, textColor)
        }
    } else {
        // Turning off usePlatformDefaultWidth lets the content's fillMaxSize cover the whole
        // window, and turning off decorFitsSystemWindows lets the background color reach behind
        // the system bars.
        Dialog(
            onDismissRequest = ::onDismissAction,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            LoadingDialogContent(backgroundColor, indicatorColor, text, textColor)
        }
    }
}

/**
 * The spinner and caption sit in a column centered in a full-size box. The caption is added 8dp
 * below the spinner only when text is non-null, so an empty string still adds a padded Text.
 */
@Composable
private fun LoadingDialogContent(
    backgroundColor: Color,
    indicatorColor: Color,
    text: String?,
    textColor: Color
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            CircularProgressIndicator(
                color = indicatorColor,
                strokeWidth = 4.dp
            )
            if (text != null) {
                Text(
                    text = text,
                    modifier = Modifier.padding(top = 8.dp),
                    color = textColor,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * This is the Dialog's dismiss callback, and it does nothing, so the dialog never hides itself.
 */
private fun onDismissAction() {
    // 不处理关闭请求
}

/**
 * The layout matches LoadingDialogContent; only the caption color rule differs.
 */
@Composable
private fun LoadingPopupContent(
    backgroundColor: Color,
    indicatorColor: Color,
    text: String?,
    textColor: Color
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            CircularProgressIndicator(
                color = indicatorColor,
                strokeWidth = 4.dp
            )
            if (text != null) {
                Text(
                    text = text,
                    modifier = Modifier.padding(top = 8.dp),
                    color = if (textColor == MaterialTheme.colorScheme.primary) {
                        Color_8B8B8B
                    } else {
                        textColor
                    },
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
