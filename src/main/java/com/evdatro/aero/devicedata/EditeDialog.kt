/*
 * Two Compose dialogs that collect a short text entry or a confirmation and report it through a
 * ClickEvent. Both show a 178dp rounded panel inside a full-width Dialog, and a ConstraintLayout
 * places a close icon, a title, a 41dp middle row and a 41dp button using four refs. Typed text
 * lives in a remembered mutableStateOf, so each keystroke recomposes the panel and re-evaluates
 * whether the button is enabled. Neither dialog hides itself: outside taps, back presses and the
 * close icon only call requestDismiss, and the caller must then stop composing the dialog.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.Color_9FB6D2
import com.evdatro.aero.ui.theme.Color_F1F1F1
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.utils.NumberUtils
import com.evdatro.business.event.ClickEvent

/**
 * The subtitle chooses the mode on every composition, but the editor state is seeded from it only
 * on the first, so a later subtitle change does not reset what the user typed.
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
    // usePlatformDefaultWidth = false lets fillMaxWidth span the screen, and
    // decorFitsSystemWindows = false leaves system bar insets to the systemBarsPadding modifier
    // below.
    Dialog(
        onDismissRequest = { requestDismiss.invoke() },
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {

        // Padding comes before background, so the coloured, rounded panel is inset 20dp on each
        // side rather than painted under the padding.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .height(178.dp)
                .padding(start = 20.dp, end = 20.dp)
                .background(colorScheme().primary, RoundedCornerShape(16.dp))
        ) {
            // Each ref is used by exactly one child's constrainAs; an unused or duplicated ref
            // would leave a child unplaced or stacked.
            val (closeRef, titleRef, nameRef, buttonRef) = createRefs()

            // Dismiss target pinned to the top end corner
            Image(
                imageVector = Icons.Default.Close,
                contentDescription = "close",
                modifier = Modifier
                    .constrainAs(closeRef) {
                        // The icon's margins keep it clear of the 16dp rounded corner.
                        top.linkTo(parent.top, margin = 10.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                    }
                    .clickable { requestDismiss() }
            )
            // An empty title still takes a row, so the middle row keeps its position.
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef, TopStartEndConstraint),
                fontSize = 17.sp,
                fontWeight = FontWeight.W600
            )
            // With no subtitle the middle row is a "confirm" button (code 3); otherwise it edits
            // the subtitle, reporting each change as code 13.
            val text = remember { mutableStateOf(subtitle) }
            // The box's own click is enabled only with an empty subtitle, so in edit mode taps
            // reach the text field instead.
            Box(
                modifier = Modifier
                    .constrainAs(nameRef, BelowReferenceTightConstraint(titleRef))
                    .height(41.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color_F1F1F1)
                    .clickable(enabled = subtitle.isEmpty(), onClick = EmptyTextClick(subtitle, clickEvent)),
                contentAlignment = Alignment.Center
            ) {
                // This branches on subtitle, not on text.value, so clearing the field in edit mode
                // keeps the editor rather than switching back to the button.
                if (subtitle.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.confirm),
                        color = colorScheme().onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600
                    )
                } else {
                    // keyboardType only picks the soft keyboard; nothing here filters what is
                    // typed.
                    BasicTextField(
                        value = text.value,
                        onValueChange = InputChangedHandler(clickEvent, text),
                        modifier = Modifier.fillMaxSize().padding(horizontal = 5.dp).wrapContentHeight(),
                        textStyle = TextStyle(color = colorScheme().onPrimary, fontSize = 16.sp, textAlign = TextAlign.Start),
                        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                        singleLine = true,
                        cursorBrush = SolidColor(colorScheme().tertiary)
                    )
                }
            }
            // Sends 15 with no subtitle (the button then cancels), else 3 with the edited text.
            Box(
                modifier = Modifier
                    .constrainAs(buttonRef, BelowReferenceConstraint(nameRef))
                    .height(41.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colorScheme().tertiary)
                    .clickable(
                        enabled = subtitle.isEmpty() || text.value.isNotEmpty(),
                        onClick = SubmitClick(subtitle, clickEvent, text)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // In edit mode the surrounding button is disabled while the field is empty: with
                // subtitle "Bob" cleared to "", text.value.isNotEmpty() is false until a character
                // is typed, while an empty subtitle keeps it always enabled.
                Text(text = confirmText, color = colorScheme().primary, fontSize = 16.sp, fontWeight = FontWeight.W600)
            }
        }
    }
}

/**
 * Always shows an editor seeded from initialValue, with label drawn as a placeholder while it is
 * empty.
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
    // Same window setup as EditeDialog: outside taps call requestDismiss and the panel handles
    // system bar insets itself.
    Dialog(
        onDismissRequest = { requestDismiss.invoke() },
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {

        // Same fixed 178dp height, so the title, field and button must fit in it.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .height(178.dp)
                .padding(start = 20.dp, end = 20.dp)
                .background(colorScheme().primary, RoundedCornerShape(16.dp))
        ) {
            // Four refs, one for each child laid out below.
            val (closeRef, titleRef, contentRef, confirmRef) = createRefs()
            // The close click handler is built from requestDismiss and does not send a code
            // through clickEvent.
            Image(
                imageVector = Icons.Default.Close,
                contentDescription = "close",
                modifier = Modifier
                    .constrainAs(closeRef, InputTopEndConstraints)
                    .clickable(onClick = InputDismissWrapper(requestDismiss))
            )
            // Title row at the top, placed by a shared constraint rather than an inline block.
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef, InputTopStartEndConstraints),
                fontSize = 17.sp,
                fontWeight = FontWeight.W600
            )
            // Remembered once, so a changed initialValue after the first composition does not
            // reach the field.
            val text = remember { mutableStateOf(initialValue) }
            // CenterStart keeps the placeholder and the typed text left-aligned at the same
            // vertical position.
            Box(
                modifier = Modifier
                    .constrainAs(contentRef, BelowReferenceTightConstraint(titleRef))
                    .height(41.dp)
                    .background(Color_F1F1F1),
                contentAlignment = Alignment.CenterStart
            ) {
                // The decorationBox must call innerTextField or the editable text is never drawn;
                // the label is drawn first, so the cursor appears over it.
                BasicTextField(
                    value = text.value,
                    onValueChange = InputTextChangeHandler(text),
                    modifier = Modifier.fillMaxSize().padding(horizontal = 5.dp).wrapContentHeight(),
                    textStyle = TextStyle(color = colorScheme().onPrimary, fontSize = 16.sp, textAlign = TextAlign.Start),
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                    singleLine = true,
                    cursorBrush = SolidColor(colorScheme().tertiary),
                    decorationBox = { innerTextField ->
                        // The label shows while the field is empty.
                        if (text.value.isEmpty()) Text(text = label, fontSize = 16.sp)
                        innerTextField()
                    }
                )
            }
            // A number keyboard also needs a valid number before the button (code 3) is enabled.
            val clickEnable = text.value.isNotEmpty() &&
                (keyboardType != KeyboardType.Number || NumberUtils.isValidNumber(text.value))
            // The grey Color_9FB6D2 background marks the disabled state. For example, with
            // KeyboardType.Text and "abc", the first clause is true and the second is true without
            // calling isValidNumber, so the button is enabled. The raw string is sent, not a
            // parsed number, and the dialog stays open afterwards.
            Box(
                modifier = Modifier
                    .constrainAs(confirmRef, InputBottomConstraints(contentRef))
                    .height(41.dp)
                    .background(if (clickEnable) colorScheme().tertiary else Color_9FB6D2)
                    .clickable(enabled = clickEnable) { clickEvent.excClick(Pair(3, text.value)) },
                contentAlignment = Alignment.Center
            ) {
                // Primary-coloured text on the tertiary or grey button reverses the panel's
                // colours.
                Text(text = confirmText, color = colorScheme().primary, fontSize = 16.sp, fontWeight = FontWeight.W600)
            }
        }
    }
}
