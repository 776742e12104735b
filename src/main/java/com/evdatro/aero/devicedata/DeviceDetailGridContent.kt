/*
 * Fills a lazy grid with one cell per pollutant in the device's shown list, and each cell is a
 * fixed-height row of icon, name and value. For each pollutant, PollutantDataUtils turns the
 * device info into display data, and that data supplies the row's name and value texts. The
 * showUnit flag is passed straight through to that call. PollutantUIUtils chooses the icon for
 * each pollutant.
 */
package com.evdatro.aero.devicedata

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.pollutant.PollutantDataUtils
import com.evdatro.business.pollutant.PollutantUIUtils
import com.evdatro.aero.ui.theme.Color_8B8B8B

private class DeviceDetailGridContent(
    private val info: DeviceDataDetailInfo,
    private val showUnit: Boolean,
) : (LazyGridScope) -> Unit {

    override fun invoke(gridScope: LazyGridScope) {
        // The cell count equals the list size, so an empty list produces no cells and every index
        // used here is within range.
        gridScope.items(info.showPolList.size) { index ->
            val pollutant = info.showPolList[index]
            // Computed again for each cell, so the name and value always match the pollutant at
            // this index.
            val pollutantDataForShow = PollutantDataUtils.instance.getFinalData(
                infoItem = info,
                pol = pollutant,
                showUnit = showUnit
            )
            // The row's height is fixed at 14 dp, the same as the icon, while its width follows
            // its content.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(14.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = PollutantUIUtils.getDataIcon(pollutant)),
                    contentDescription = "",
                    modifier = Modifier
                        .size(14.dp)
                )

                // A 10 dp gap separates the icon from the name and, below, the name from the
                // value.
                Spacer(modifier = Modifier.width(10.dp))

                // The name is smaller and gray; its line height equals its font size to keep it
                // compact in the 14 dp row.
                Text(
                    text = pollutantDataForShow.showName(),
                    fontSize = 10.sp,
                    color = Color_8B8B8B,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W500,
                    lineHeight = 10.sp,
                )

                Spacer(modifier = Modifier.width(10.dp))

                // The value is bold, slightly larger and uses the theme's onPrimary color.
                Text(
                    text = pollutantDataForShow.showValue(),
                    fontSize = 12.sp,
                    color = colorScheme().onPrimary,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 12.sp
                )
            }
        }
    }

}
