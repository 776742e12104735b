/*
 * Draws one device-type cell, the device icon above its display name, inside a caller's
 * ConstraintLayoutScope. The constraints are rebuilt on every composition. If the scope's helper
 * hash changes as a result, the caller's updateCallback is scheduled as a side effect so the
 * caller can respond to the new constraint set.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.device.DeviceModel

@Composable
internal fun DeviceTypeItemContent(
    content: MutableState<Unit>,
    ref: ConstraintLayoutScope,
    updateCallback: () -> Unit,
    data: List<DeviceModel>,
    index: Int,
) {
    content.value = Unit
    ref.apply {
        // The hash is read before reset() so it can be compared with the one produced by the
        // constraints rebuilt below.
        val layoutId = ref.helpersHashCode
        reset()
        val (iconId, textId) = createRefs()
        Image(
            painter = painterResource(id = data[index].device.deviceIcon),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(iconId) {
                    top.linkTo(parent.top)
                    // Start and end are tied to the label rather than the parent, so the 66dp-wide
                    // icon sits centred over the text.
                    start.linkTo(textId.start)
                    end.linkTo(textId.end)
                }
                .width(66.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            contentScale = ContentScale.FillWidth
        )
        Text(
            modifier = Modifier
                .constrainAs(textId) {
                    // The label sits under the icon and spans the parent's width. The -5dp offset
                    // below draws it 5dp higher without changing these constraints.
                    top.linkTo(iconId.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .offset(0.dp, (-5).dp),
            text = data[index].showName,
            fontSize = 11.sp,
            color = colorScheme().onPrimary,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        )

        // SideEffect runs only after this composition is applied, so the callback is not invoked
        // mid-composition.
        if (ref.helpersHashCode != layoutId) {
            SideEffect(updateCallback)
        }
    }
}
