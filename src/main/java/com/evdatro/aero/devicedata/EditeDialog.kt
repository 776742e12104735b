package com.evdatro.aero.devicedata

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.event.ClickEvent

/**
 * Fixed-height card dialog. Back press, a tap outside and the close target all call
 * requestDismiss, so the caller must clear its own show flag.
 */
@Composable
fun EditeDialog(
    clickEvent: ClickEvent,
    title: String = "",
    subtitle: String = "",
    confirmText: String = "OK",
    keyboardType: KeyboardType = KeyboardType.Text,
    requestDismiss:()->Unit
) {
    // Platform width is turned off so fillMaxWidth spans the whole window. The window also draws
    // under the system bars, which is why systemBarsPadding follows.
    Dialog(
        onDismissRequest = { requestDismiss.invoke() },
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {

        // Modifier order matters: padding comes before background, so the card is inset 20dp per
        // side. The system insets sit outside the 178dp height.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .height(178.dp)
                .padding(start = 20.dp, end = 20.dp)
                .background(colorScheme().primary, RoundedCornerShape(16.dp))
        ) {
            val closeRef = createRef()

            // Dismiss target pinned to the top end corner
            Box(
                modifier = Modifier
                    .constrainAs(closeRef) {
                        top.linkTo(parent.top, margin = 10.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                    }
                    .clickable { requestDismiss() }
            )
        }
    }
}

/**
 * Same window and sizing rules as EditeDialog.
 */
@Composable
fun InputEditeDialog(
    clickEvent: ClickEvent,
    title: String = "",
    label: String = "",
    initialValue: String = "",
    confirmText: String = "OK",
    keyboardType: KeyboardType = KeyboardType.Text,
    requestDismiss:()->Unit
) {
    Dialog(
        onDismissRequest = { requestDismiss.invoke() },
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .height(178.dp)
                .padding(start = 20.dp, end = 20.dp)
                .background(colorScheme().primary, RoundedCornerShape(16.dp))
        ) {

        }
    }
}
