/*
 * Renders a pill-shaped on/off switch with a white round knob, where the track color and knob
 * position animate whenever checked changes. The caller owns the state: taps only report the
 * requested value through onCheckedChange, so nothing moves until the caller passes the new
 * checked back. The label sits on the side opposite the knob.
 */
package com.evdatro.business.widget

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Пилюля 164×44: «online» слева / «offline» справа + круглый тумблер */
@Composable
fun OnlineOfflineSwitch(
    enabled: Boolean = true,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = 164.dp,
    height: Dp = 44.dp,
    checkedTrackColor: Color = Color(0xFF0B4A96),
    uncheckedTrackColor: Color = Color(0xFF8E8E93)
) {
    // The animated track color also outlines the knob, so both fade together.
    val bg by animateColorAsState(if (checked) checkedTrackColor else uncheckedTrackColor, label = "bg")
    // The knob diameter equals the track height, so it fills the pill vertically.
    val knobSize = height
    // This gap is kept between the knob and the track ends, and at zero the knob touches the
    // edges.
    val pad = 0.dp // внутренний отступ треков
    // When checked, the left edge goes to width minus pad minus knob size, which with the defaults
    // is 164 − 0 − 44 = 120 dp, the right end; when unchecked it sits at pad, 0 dp.
    val knobX by animateDpAsState(if (checked) (width - pad) - knobSize else pad, label = "x")

    // Taps anywhere on the pill go through toggleable, which honors enabled and exposes the Switch
    // role. The knob has its own clickable without ripple, which checks enabled itself before
    // asking for the opposite value.
    Box(
        modifier = modifier
            .size(width, height)
            .clip(RoundedCornerShape(height / 2))
            .background(bg)
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange
            ),
        contentAlignment = Alignment.Center
    ) {
        // Надписи
        Text(
            text = if (checked) "online" else "offline",
            modifier = Modifier
                .align(if (checked) Alignment.CenterStart else Alignment.CenterEnd)
                .padding(
                    start = if (checked) height / 3 else 0.dp,
                    end = if (checked) 0.dp else height / 3
                ),
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 13.sp
        )

        // Кружок тумблера
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = knobX)
                .size(knobSize)
                .background(Color.White, CircleShape)
                .border(1.dp, bg, CircleShape)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {
                        if (enabled) onCheckedChange(!checked)
                    }
                )
        )
    }
}
