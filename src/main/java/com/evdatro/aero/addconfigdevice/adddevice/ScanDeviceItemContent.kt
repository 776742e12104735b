/*
 * Draws one scanned-device row inside a ConstraintLayoutScope: an icon, the device name, and the
 * MAC below the name. Content declares references and constraints on every composition. A
 * SideEffect then snapshots the scope's constraints through ConstraintSnapshotAction, either into
 * the start and end states or onto the channel.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.configsdk.ble.ScanDevice
import kotlinx.coroutines.channels.Channel

internal class ScanDeviceItemContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val scanDevice: ScanDevice
) {

    @Composable
    fun Content() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before references are created, so each composition declares its refs
        // and chain again.
        this.scope.reset()

        // Here start and end are the text references for the name and the MAC, not the start and
        // end state fields.
        val (iconStart,start,end,) = this.scope.createRefs()
        //垂直方向上左右的范围大小不用设置就好了  只设置位置 位置跟item view的四角有关

        this.scope.createVerticalChain(start,end, chainStyle = ChainStyle.Packed)

        // Aero devices show their own icon resource; any other device falls back to the generic
        // mipmap.
        Image(painter = painterResource(id = if(scanDevice.isAero){
            scanDevice.deviceIconRes
        }
        else{
            R.mipmap.ic_device_item
        }),
            contentDescription = "device icon",
            modifier = with(this.scope) {
                Modifier
                    .padding(start = if (scanDevice.isAero) 20.dp else 15.dp)
                    .size(if (scanDevice.isAero) 64.dp else 1.dp)
                    .constrainAs(
                        ref = iconStart,
                        constrainBlock = remember { ParentConstraints.parentConstraints }
                    )
            }
                .alpha(if (scanDevice.isAero) 1f else 0f)
        )


        Text(text = this.scanDevice.name, color = colorScheme().onPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold,
            modifier = with(this.scope) {
                Modifier.constrainAs(
                    ref = start,
                    constrainBlock = remember(iconStart, end) { NameTextConstraints(iconStart, end) }
                )
            }
                .padding(start = 10.dp)
        )


        // copy with 0.48 sets the alpha, which dims the MAC relative to the name.
        Text(text =this.scanDevice.mac, color = colorScheme().onPrimary.copy(0.48f), fontSize = 13.sp, fontWeight = FontWeight.Normal,
            modifier = with(this.scope) {
                Modifier.constrainAs(
                    ref = end,
                    constrainBlock = remember(start) { MacTextConstraints(start) }
                )
            }
                .padding(start = 10.dp)
        )




        // SideEffect runs after each successful composition, so the snapshot sees the constraints
        // declared above. Remembering on scope and channel reuses one action across
        // recompositions.
        SideEffect(remember(this.scope, this.channel) { ConstraintSnapshotAction(this.scope, this.start, this.end, this.channel) })

    }

}
